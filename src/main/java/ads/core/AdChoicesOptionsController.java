package ads.core;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.ImageButton;

import app.actions.ActionHelper;
import app.adchoices.AdChoicesHelper;
import app.logging.AdLog;
import app.menu.AdOption;
import app.tasks.dispatch.DispatchTask;
import unnamed.OnClickDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows an AdChoices options dialog built from options and routes row clicks back through
 * onActionClicked. A non-null menuState marks the dialog as showing.
 */
public final class AdChoicesOptionsController {
	//메뉴에 대한 데이터를 저장해놓은 리스트
	public final List options;
	public final AdChoicesHelper callbacks;

	//메뉴의 상태 데이터(옵션, 콜백, 참조를 갖고 있음)
	public AdVerificationData menuState;
	//AdChoicesOptionsController객체와 관련한 context
	public WeakReference contextRef;
	//현재 객체에서 발생한 event를 수신하기위한 listener
	public ContextConsumer listener;
	//AdOption(메뉴 타이틀 정보와 관련한)과 AdChoicesOption (contains ad-option data)간의 맵
	//AdOption(actions)은 AdChoicesView(dialog)에 세팅된다.
	public HashMap associatedOptions;

	public AdChoicesOptionsController(List options, AdChoicesHelper callbacks) {
		this.options = options;
		this.callbacks = callbacks;
	}

	//AdChoicesView를 생성하고 dialog를 open시킨다.
	public final void show(Context context) {
		List optionsLocal = this.options;
		//옵션 메뉴에 그려야할 아이템이 없는 경우에는 종료한다.
		if (optionsLocal.size() == 0) return;
		
		AdChoicesHelper callbacksLocal = this.callbacks;
		// Throws NullPointerException here when callbacks is null, before any menu state is set.
		callbacksLocal.getClass();
		
		AdVerificationData menu = new AdVerificationData();
		// Set before the view is created, so isShowing reports true even if the dialog later fails
		// to open.
		this.menuState = menu;
		//AdChoicesOptionsController객체와 관련한 context를 갖고 있을 WeakReference
		this.contextRef = new WeakReference(context);

		//AdOption과 AdChoicesOption간의 맵을 초기화한다.
		HashMap associatedOptions1 = this.associatedOptions;
		// The map is kept across show calls and cleared only by dismiss, so entries from an
		// earlier show stay until then.
		if (associatedOptions1 == null) {
			associatedOptions1 = new HashMap();
			this.associatedOptions = associatedOptions1;
		}

		//options을 돌 때마다 AdOption객체를 생성하여 menu에 추가한다.
		//flag 값 0: 일반 action, 1: close action
		Iterator optionIterator = optionsLocal.iterator();
		while (optionIterator.hasNext()) {
			AdChoicesOption option = (AdChoicesOption) optionIterator.next();
			AdOption actionOption = new AdOption(option.title, 0);
			
			List adopts = (List) menu.items;
			//메뉴에 추가한다.
			adopts.add(actionOption);
			// onActionClicked finds the source option through this map, so every type 0 row needs
			// an entry here.
			associatedOptions1.put(actionOption, option);
		}

		//close action에 대한 정보를 추가한다.
		List adopts = (List) menu.items;
		// The close entry goes last, has an empty title and no map entry. Type 1 makes
		// onActionClicked dismiss instead of looking it up.
		adopts.add(new AdOption("", 1));

		//AdChoicesOptionsController 객체에 대한 참조를 갖는다.
		menu.payload = new WeakReference(this);
		
		List adopts2 = (List) menu.items;
		//action들이 empty인지 확인한다.
		if (adopts2.isEmpty()) {
			AdLog.debug(null, "AdChoicesOptionMenu: there are no actions, can't present.");
		} else if ((WeakReference) menu.payload != null) {
			//context와 AdOption객체들을 가지고 view를 생성한다.
			AdChoicesView adChoicesView = new AdChoicesView(context, adopts2, (WeakReference) menu.payload);
			menu.viewRef = new WeakReference(adChoicesView);
			
			//AdChoicesView객체의 AdOption 아이템이 없다면 종료한다.
			//이때 close action만 있는 경우도 제외한다.
			ArrayList optionLists = adChoicesView.options;
			// Goes on only when the view has at least one row other than a lone close entry.
			if ((optionLists.size() != 0) && (optionLists.size() != 1
					|| ((AdOption) optionLists.get(0)).type != 1)) {
				
				// Only the first entry whose type is not 0 gets the close button; the break stops
				// after it.
				for (Object item : optionLists) {
					AdOption curOption = (AdOption) item;
					if (curOption.type == 0) {
						continue;
					}

					//close action에 대한 처리
					adChoicesView.closeOption = curOption;
					OnClickDispatcher listener = new OnClickDispatcher(8, adChoicesView, curOption);
					Context viewContext = adChoicesView.getContext();
					ImageButton closeButton = new ImageButton(viewContext);
					//비트맵 객체를 생성하여 코드상에서 아래 화살표 모양의 버튼을 그린다.
					int unit = AdEventHandler.dpToPx(1, viewContext);
					int size = unit * 20;
					Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					Paint paint = new Paint();
					paint.setStrokeWidth(unit * 2);
					paint.setAntiAlias(true);
					paint.setColor(-5131855);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setStyle(Paint.Style.STROKE);
					Path path = new Path();
					path.setFillType(Path.FillType.EVEN_ODD);
					float middle = unit * 7;
					path.moveTo(unit, middle);
					path.lineTo(unit * 10, unit * 14);
					path.lineTo(unit * 19, middle);
					canvas.drawPath(path, paint);
					closeButton.setImageBitmap(bitmap);
					AdEventHandler.applyButtonBackground(closeButton, -1, -3158065);
					//listener를 close btn에 달아준다.
					closeButton.setOnClickListener(listener);
					adChoicesView.closeButton = closeButton;
					adChoicesView.addView(closeButton);
					//the entire row has clickable
					adChoicesView.setOnClickListener(listener);
					break;
				}

				//close action은 목록에서 제거한다.
				AdOption closeOption = adChoicesView.closeOption;
				if (closeOption != null) {
					// Removed before the adapter is set so the close entry is not also listed as a
					// row.
					optionLists.remove(closeOption);
				}
				ItemSelectState optionAdapter = new ItemSelectState(optionLists, adChoicesView.actionListener);
				adChoicesView.listView.setAdapter(optionAdapter);
				
				//dialog관련
				try {
					Context dialogContext = adChoicesView.getContext();
					Dialog dialog = new AdChoicesDialog(adChoicesView, dialogContext);

					//dialog를 띄운다.
					adChoicesView.dialogRef = new WeakReference(dialog);
					dialog.show();
				} catch (Throwable e) {
					e.printStackTrace();
					AdLog.error(null, "AdChoicesOptionsController: Unable to start adchoices dialog");
					// Frees the view when the dialog cannot be built or shown; menuState stays
					// set.
					adChoicesView.release();
				}
			} else {
				AdLog.debug(null, "AdChoicesOptionsView: there are no actions. Can't open dialog");
			}
		} else {
			AdLog.debug(null, "AdChoicesOptionMenu: there is no listener, can't present");
		}

	}

	//dialog을 닫는다.
	public final void dismiss() {
		AdVerificationData menu = this.menuState;
		// With no menu state nothing is cleared, associatedOptions included.
		if (menu == null) return;
		
		//AdChoicesView객체에 대한 참조를 받는다.
		WeakReference view = (WeakReference) menu.viewRef;
		if (view == null) {
			AdLog.debug(null, "AdChoicesOptionMenu: can't dismiss not existing view");
		} else {
			//AdChoicesView에서 dialog reference를 추출해온다.
			AdChoicesView adChoicesView = (AdChoicesView) view.get();
			if (adChoicesView != null) {
				WeakReference dialogReference = adChoicesView.dialogRef;
				if (dialogReference != null) {
					//dialog reference에 대한 AdChoicesDialog 객체를 추출하고 닫는다.
					AdChoicesDialog dialog = (AdChoicesDialog) dialogReference.get();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			} else {
				AdLog.debug(null, "AdChoicesOptionMenu: can't dismiss not existing or garbage-collected view");
			}
		}
		//메뉴 상태 초기화 / 참조 객체 초기화
		this.menuState = null;
		associatedOptions = null;
	}
	//dialog의 show상태를 체크하는 메소드이다.
	//dismiss가 호출되면 menuState가 null 값이 된다.
	public final boolean isShowing() {
		return this.menuState != null;
	}

	public final void onActionClicked(AdOption action) {
		// Close entries have no map entry, so they only dismiss.
		if (action.type == 1) {
			dismiss();
		} else {
			WeakReference ref = this.contextRef;
			if (ref == null) {
				AdLog.debug(null, "AdChoicesOptionsController: there is no context, can't process action click");
			} else {
				Context context = (Context) ref.get();
				if (context == null) {
					AdLog.debug(null, "AdChoicesOptionsController: there is no context, can't process action click");
				} else {
					HashMap optionMap = this.associatedOptions;
					if (optionMap == null) {
						AdLog.debug(null, "AdChoicesOptionsController: there are no associatedOptions, can't process action click");
					} else {
						Object associatedOption = optionMap.get(action);
						if (associatedOption == null) {
							AdLog.debug(null, "AdChoicesOptionsController: can't obtain option by menu action.");
						} else {
							String dataStr = ((AdChoicesOption) associatedOption).trackingUrl;
							// Tracking fires before the action runs, for copy and non-copy options
							// alike.
							if (!TextUtils.isEmpty(dataStr)) {
								OptionViewHolder tracker = OptionViewHolder.INSTANCE;
								if (!TextUtils.isEmpty(dataStr)) {
									Context appContext = context.getApplicationContext();
									TaskRunner.execute(new DispatchTask(22, tracker, dataStr, appContext));
								}
							}
							//action이 copy인 경우 clipboard에 카피한다.
							if ((((AdChoicesOption) associatedOption).actionType).equals("copy")) {
								dataStr = ((AdChoicesOption) associatedOption).copyId;
								if (dataStr != null) {
									Object clipboardService = context.getSystemService("clipboard");
									ClipboardManager clipboardMgr = (ClipboardManager) clipboardService;
									String clipLabel = "copied id";
									ClipData clipData = ClipData.newPlainText(clipLabel, dataStr);
									clipboardMgr.setPrimaryClip(clipData);
								}
								//현재 AdChoicesOptionsController에 달린 dialog가 닫힌다.
								dismiss();
							} else {
								//copy action이 아닌 경우
								String url = ((AdChoicesOption) associatedOption).url;
								//url이 있다면 연다.
								if (!TextUtils.isEmpty(url)) {
									ActionHelper.openUrl(url, null, null, null, context);
								}

								// The listener gets the live context only for options flagged
								// triggersCallback. The dialog is dismissed either way.
								if (((AdChoicesOption) associatedOption).triggersCallback) {
									ContextConsumer listener1 = listener;
									if (listener1 != null) {
										listener1.accept(context);
									}
								}
								dismiss();
							}
						}
					}	
				}
			}
		}
	}
}
