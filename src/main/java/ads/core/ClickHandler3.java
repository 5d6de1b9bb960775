/*
 * Runs one of several click behaviours chosen by actionId, and the id also fixes what target must
 * be. 0 forwards to an ad content view's handler, 1 closes a browser or opens its page externally,
 * 2 opens a fixed site, 3 closes a video ad, 4 toggles video playback, and any other id opens the
 * ad choices menu. A target of the wrong type for its id fails with a ClassCastException only when
 * the click happens.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.actions.ActionHelper;
import app.browser.BrowserCloseHandler;
import app.logging.AdLog;

public final class ClickHandler3 implements View.OnClickListener {
	//클릭 처리 대상 객체
	public final Object target;
	//처리할 동작의 종류
	public final int actionId;

	/**
	 * The target is kept as a plain Object and is cast inside onClick, so nothing is checked here.
	 */
	public ClickHandler3(Object target, int actionId) {
		this.actionId = actionId;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int actionId = this.actionId;
		Intent intent;
		Context context;
		switch (actionId) {
			case 0 : {
				AdContentView adView = (AdContentView) this.target;
				AdEventListener eventHandler = adView.eventHandler;
				if (eventHandler != null) {
					((AdEventHandler) eventHandler).handleClick();
				}
				break;
			}

			case 1 : {
				WebViewBrowser browser = (WebViewBrowser) this.target;
				if (view == browser.closeButton) {
					BrowserListener browserListener = browser.listener;
					if (browserListener != null) {
						((BrowserCloseHandler) browserListener).dispose();
					}
				} else if (view == browser.openButton) {
					String url = browser.webView.getUrl();
					if (!TextUtils.isEmpty(url)) {
						try {
							intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
							context = browser.getContext();
							if (!(context instanceof Activity)) {
								// This value is FLAG_ACTIVITY_NEW_TASK, which Android needs when
								// an activity is started from a context that is not an Activity.
								intent.addFlags(268435456);
							}
							context = browser.getContext();
							//웹뷰의 url을 외부 액티비티로 연다.
							context.startActivity(intent);
						} catch (Throwable e) {
							//browser exception
							AdLog.debug(null, "WebViewBrowser: Unable to open url " + url);
						}
					}
				}
				break;
			}

			case 2 : {
				Context targetContext = (Context) this.target;

				try {
					intent = new Intent("android.intent.action.VIEW", Uri.parse("https://target.my.com/"));
					context = targetContext;
					if (!(targetContext instanceof Activity)) {
						intent.addFlags(268435456);
					}
					context.startActivity(intent);
				} catch (Throwable e) {
					StringBuilder logMsg = new StringBuilder("FooterView$GoToMyTargetClickListener: Error - ");
					com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.B(e, logMsg, null);
				}
				break;
			}

			default :{
				// This inner switch is reached only for ids other than 0, 1 and 2.
				switch (actionId) {
					case 3 : {

						VideoAdView videoAdView = (VideoAdView) this.target;
						VideoAdEngine videoAdEngine = videoAdView.engine;
						if (videoAdEngine != null) {
							VideoPlayer player = videoAdEngine.player;
							player.setReady(true);
							context = player.getView().getContext();
							// Progress tracking stops before the close is reported, so no progress
							// events fire after the ad closes.
							videoAdEngine.stopProgressTracking(context);
							//재생이 시작된 경우 사용자에 의한 닫힘을 기록한다.
							if (videoAdEngine.started) {
								VideoStatsTracker statsTracker = videoAdEngine.statsTracker;
								if (!statsTracker.isCompleted()) {
									context = statsTracker.context;
									OptionViewHolder.trackEvent(statsTracker.statHolder, "closedByUser", -1, context);
								}
							}
						}
						// The close listener is called even when the engine is null, so the view
						// still closes without a player.
						context = view.getContext();
						videoAdView.closeListener.onClose(videoAdView.ad, context);
						break;
					}

					case 4 : {
						VideoControlsView controls = (VideoControlsView) this.target;
						if (controls.listener != null) {
							// If the video is neither playing nor paused it starts. If it is
							// playing it pauses, stopping tracking first. If it is paused it
							// resumes.
							if (!controls.isPlaying() && !controls.isPaused()) {
								((ClosableHandle) controls.listener).start();
							} else if (!controls.isPaused()) {
								VideoAdEngine viewPort = ((ClosableHandle) controls.listener).engine;
								context = viewPort.player.getView().getContext();
								viewPort.stopProgressTracking(context);
								viewPort.statsTracker.onPause();
								viewPort.player.pause();
							} else {
								VideoAdEngine viewPort = ((ClosableHandle) controls.listener).engine;
								viewPort.statsTracker.onResume();
								VideoPlayer playerEngine = viewPort.player;
								playerEngine.resume();
								// When playback has already finished, resuming rewinds to position
								// 0 with tracking stopped instead of starting playback again.
								if (viewPort.finished) {
									context = playerEngine.getView().getContext();
									viewPort.stopProgressTracking(context);
									playerEngine.setPosition(0);
								} else {
									viewPort.startPlayback();
								}
							}
						}
						break;
					}

					default : {
						AdViewController controller = (AdViewController) this.target;
						AdSpec adSpec = controller.adSpec;
						if (adSpec != null) {
							AdVerificationData adChoices = adSpec.adChoices;
							if (adChoices != null) {
								AdChoicesOptionsController optionsController = controller.optionsController;
								//dialog가 이미 떠 있지 않은 경우에만 처리한다.
								if (optionsController == null || !optionsController.isShowing()) {
									Activity activity = (Activity) controller.activityRef.get();
									// The activity is held weakly and may have been collected.
									// Without it or a controller, the click falls back to opening
									// the payload as a URL.
									if (optionsController != null && activity != null) {
										optionsController.show(activity);
									} else {
										//dialog를 띄울 수 없으면 url을 연다.
										String url = (String) adChoices.payload;
										ActionHelper.openUrl(url, null, null, null, controller.context);
									}
								}
							}
						}
						break;
					}
				}
			}
		}
	}
}
