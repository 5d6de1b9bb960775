/*
 * Immutable holder pairing a gesture image with its start and end screen points, all set once in
 * the constructor.
 */
package app.content;

import android.graphics.Point;

import app.support.IndexedFactory;

public final class TouchGesture {

  public static final IndexedFactory ICON_SIZE = new IndexedFactory(20);

  public final Point end;

  public final UrlImage gesture;

  public final Point start;

  public TouchGesture(UrlImage gesture, Point start, Point end) {
    this.gesture = gesture;
    this.start = start;
    this.end = end;
  }
}
