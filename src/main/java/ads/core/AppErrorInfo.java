package ads.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.tasks.ContextTask;

// error에 대한 라벨과 application정보를 갖고있는 객체
public final class AppErrorInfo {
	public final String errorMessage;
	public final String errorType;
	public String label;
	public String message;
	/**
	 * Static, so package and version are looked up once and shared by all instances.
	 */
	public static String packageName;
	public static String versionName;
	public String details;
	public int code;
	public String source;

	public AppErrorInfo(String msg, String type) {
		this.errorMessage = msg;
		this.errorType = type;
	}

	public static AppErrorInfo create(String msg) {
		AppErrorInfo errorInfo = new AppErrorInfo(msg, "error");
		return errorInfo;
	}
	
	//어플리케이션 패키지명과 버전 정보를 갖고온 뒤 작업을 실행하는 함수
	public final void loadAppInfo(Context context) {
		//어플 패키지명 정보를 갖고온다.
		if (packageName == null) packageName = context.getPackageName();
		//packagename이 확인이 됐을 때
		if (versionName == null && packageName != null) {
			try {
				//패키지 버전과 관련한 정보를 갖고 온다.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
				versionName = packageInfo.versionName;
			} catch (Exception e) {
				// A failed lookup leaves versionName null, so the next call tries again.
				versionName = null;
			}
		}
		TaskRunner.execute(new ContextTask(24, this, context));
	}
}
