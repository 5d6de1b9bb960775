/*
 * Marker type extending BaseCallback without adding any members.
 */
package app.content;

public interface ContentCallback extends BaseCallback
{
}
