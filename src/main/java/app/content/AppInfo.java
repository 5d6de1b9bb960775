/*
 * Immutable value object holding an app's package version, package revision, installer and store,
 * plus the unknown fields passed to the base class. Two instances are equal only when their
 * unknown fields and all four values match. The hash is computed on first use and cached in the
 * inherited cachedHashCode. toString lists only the non-null values.
 */
package app.content;

public final class AppInfo extends BaseEvent {
	
    public static final MessageAdapter DEFAULT = new MessageAdapter(11);
	
	public final String packageVersion;
	public final Integer packageRevision;
	public final String installer;
	public final String store;
	
	public AppInfo(String packageVersion, Integer packageRevision, String installer, String store, P0_2 unknownFields) {
		super(unknownFields);
		this.packageVersion = packageVersion;
		this.packageRevision = packageRevision;
		this.installer = installer;
		this.store = store;
	}
	
	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof AppInfo)) {
			return false;
		}
		AppInfo appInfo = (AppInfo) other;
		// Unknown fields are compared first, so instances that differ there return false before
		// any of the four values are compared.
		return unknownFields().equals(appInfo.unknownFields()) && app.lang.Equality.areEqual(this.packageVersion, appInfo.packageVersion) && app.lang.Equality.areEqual(this.packageRevision, appInfo.packageRevision) && app.lang.Equality.areEqual(this.installer, appInfo.installer) && app.lang.Equality.areEqual(this.store, appInfo.store);
	}
	
	@Override
	public final int hashCode() {
		int hashCode = this.cachedHashCode;
		// Zero means the hash has not been computed yet. A real hash of 0 is therefore recomputed
		// on every call, but the result does not change.
		if (hashCode == 0) {
			int hashCode1 = unknownFields().hashCode();
			String str = this.packageVersion;
			int hashCode2 = str != null ? str.hashCode() : 0;
			Integer num = this.packageRevision;
			int hashCode3 = num != null ? num.hashCode() : 0;
			String str2 = this.installer;
			int hashCode4 = str2 != null ? str2.hashCode() : 0;
			String str3 = this.store;
			// Each null value adds 0. For example, if all four are null and the unknown fields
			// hash to h, the result is h*37*37*37*37, with int overflow wrapping.
			hashCode = ((((((hashCode1 * 37) + hashCode2) * 37) + hashCode3) * 37) + hashCode4) * 37
					+ (str3 != null ? str3.hashCode() : 0);
			this.cachedHashCode = hashCode;
		}
		return hashCode;
	}
	
	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		String version = this.packageVersion;
		if (version != null) {
			stringBuilder.append(", pkgVer=");
			stringBuilder.append(version);
		}
		Integer num = this.packageRevision;
		if (num != null) {
			stringBuilder.append(", pkgRev=");
			stringBuilder.append(num);
		}
		String str = this.installer;
		if (str != null) {
			stringBuilder.append(", installer=");
			stringBuilder.append(str);
		}
		String str2 = this.store;
		if (str2 != null) {
			stringBuilder.append(", store=");
			stringBuilder.append(str2);
		}
		// Every segment starts with ", ", so replacing the first two characters gives
		// "App{pkgVer=1.0, store=x". When all four are null the builder is empty, the end index is
		// clamped, and the result is "App{}".
		StringBuilder replace = stringBuilder.replace(0, 2, "App{");
		replace.append('}');
		return replace.toString();
	}
	
}
