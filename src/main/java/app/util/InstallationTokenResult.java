/*
 * An immutable value holding an installation token together with its expiration and creation
 * timestamps. equals compares all three fields, and hashCode mixes the same three, so equal
 * instances hash alike.
 */
package app.util;

import debug.DebugLog;

public final class InstallationTokenResult
{
	public final long tokenCreationTimestamp;

	public final long tokenExpirationTimestamp;

	public final String token;

	public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp)
	{
		this.token = token;
		this.tokenExpirationTimestamp = tokenExpirationTimestamp;
		this.tokenCreationTimestamp = tokenCreationTimestamp;
	}

	@Override
	public final boolean equals(Object paramObject)
	{
		if (paramObject == this)
		{
			return true;
		}

		if (paramObject instanceof InstallationTokenResult)
		{
			InstallationTokenResult other = (InstallationTokenResult)paramObject;
			// The token must be non-null, since both equals and hashCode call methods on it.
			return token.equals(other.token) && tokenExpirationTimestamp == other.tokenExpirationTimestamp && tokenCreationTimestamp == other.tokenCreationTimestamp;
		}

		return false;
	}

	@Override
	public final int hashCode()
	{
		long l = tokenExpirationTimestamp;
		// Folds the 64-bit timestamp into 32 bits by XORing its high half with its low half, as
		// Long.hashCode does.
		int i = (int)(l ^ l >>> 32);
		l = tokenCreationTimestamp;
		// Each field is combined with XOR and the constant multiplier 1000003, so field order
		// affects the result.
		return (((token.hashCode() ^ 1000003) * 1000003 ^ i) * 1000003) ^ (int)(l ^ l >>> 32);
	}

	@Override
	public final String toString()
	{
		return DebugLog.appendTail(new StringBuilder("InstallationTokenResult{token=").append(token).append(", tokenExpirationTimestamp=").append(tokenExpirationTimestamp).append(", tokenCreationTimestamp="), tokenCreationTimestamp, "}");
	}
}
