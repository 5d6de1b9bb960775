/*
 * One class plays several unrelated roles over the same two untyped fields, and each method casts
 * them to the types of its own role. A method therefore only works on an instance built for its
 * role; any other pairing fails with ClassCastException. The lock role is opened by
 * acquireCrossProcessLock and closed by releaseLock. The HTTP role runs from postJson into the
 * request's own response handler. The rewarded role sends SDK events to the mediation engine. The
 * model role is a Task continuation that decides whether a translation model must be downloaded.
 */
package app.util;

import adsdk.AdLoadError;

import common.ApiRequest;
import common.StringPreference;

import download.DownloadRules;

import failure.Errors;

import kit.JsonStreamWriter;
import kit.ModelInfo;
import kit.ModelPreferences;

import logging.AdLog;

import mediation.NetworkConfig;
import mediation.RewardListener;
import mediation.RewardedAdCallbacks;
import mediation.RewardedAdapterListener;
import mediation.RewardedMediationEngine;
import mediation.StatTracker;
import mediation.TargetAdError;

import mlerrors.ModelFetchException;

import networkadapters.RewardedNetworkAdapter;

import remotemodel.TranslateModel;

import rewarded.RewardGrant;
import rewarded.RewardedAdEvents;
import rewarded.RewardedAdHandle;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_translate.zzf;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import translate.model.ModelLoader;
import translate.model.ModelNames;
import translate.model.OptionsAdapter;

/**
 * Holds two values whose meaning depends on how the instance was built: a file channel and its lock,
 * a date and an action-id preference, a configuration and display metrics, a user agent and a base URL,
 * a rewarded ad listener and its adapter, or a model loader and its download rules.
 */
public final class AdListenerTaskHelper implements com.google.android.gms.tasks.Continuation, RewardedAdEvents
{
	/**
	 * Nothing checks these fields. Every method casts them directly, so the constructor or factory
	 * that built the instance decides which methods may be called.
	 */
	public Object primary;
	public Object secondary;
	@Nullable
	public static AdListenerTaskHelper acquireCrossProcessLock(@NonNull Context context)
	{
		java.nio.channels.FileChannel channel = null;
		java.nio.channels.FileLock lock = null;
		try
		{
			// Opening the file in "rw" mode creates it if it is absent, and channel.lock() blocks
			// until this process holds an exclusive lock on the whole file, which other processes
			// also respect.
			channel = new java.io.RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
			lock = channel.lock();
			return new AdListenerTaskHelper(channel, lock);
		}
		catch (java.io.IOException | Error | java.nio.channels.OverlappingFileLockException throwable)
		{
			String tag = "CrossProcessLock";
			String message = "encountered error while creating and acquiring the lock, ignoring";
			Log.e(tag, message, throwable);
		}


		// Cleanup is reached only on failure. The lock is released before the channel is closed,
		// and errors are ignored. A null return means no lock is held, and callers must handle
		// that.
		if (lock != null)
		{
			try
			{
				lock.release();
			}
			catch (IOException ignore) {}
		}

		if (channel != null)
		{
			try
			{
				channel.close();
			}
			catch (IOException ignore) {}
		}

		return null;
	}

	/**
	 * Clears the daily pair when the stored date is not today's date, formatted as yyyy-MM-dd in
	 * the default locale. A value saved on any earlier day wipes both the date and the action ids.
	 */
	public final void clearStaleDate()
	{
		// A null date means nothing is recorded for any day, so there is nothing to clear.
		String date = ((StringPreference)primary).get();
		if (date == null)
			return;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		if (!dateFormat.format(new Date()).equals(date))
		{
			((StringPreference)primary).set(null);
			((StringPreference)secondary).set(null);
		}
	}

	public final void postJson(ApiRequest request)
	{
		try
		{
			// The request path is resolved against the base URL held in secondary, so a relative
			// path is appended to that base. The connection is wrapped by Firebase Performance for
			// monitoring.
			HttpURLConnection connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(new URL((URL)secondary, request.path()).openConnection());
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", (String)primary);
			// The extra-header map holds only Accept, so the loop sets that one header.
			Map<String, String> headers = new LinkedHashMap<>();
			headers.put("Accept", "application/json");
			for (Map.Entry<String, String> header : headers.entrySet())
				connection.setRequestProperty(header.getKey(), header.getValue());

			LinkedHashMap body = request.body();
			StringWriter stringWriter = new StringWriter();
			JsonStreamWriter jsonWriter = new JsonStreamWriter(stringWriter);
			try
			{
				jsonWriter.write(body);
			}
			catch (Exception e)
			{
				// only I/O failures are routed through the error helper
				if (!(e instanceof IOException))
					throw e;
				Errors.propagate((IOException)e);
				// throw null tells the compiler that this block never completes normally. If
				// propagate ever returned, a NullPointerException would be thrown.
				throw null;
			}

			String json;
			try
			{
				((Writer)jsonWriter.out).flush();
				json = stringWriter.toString();
			}
			catch (IOException e)
			{
				Errors.propagate(e);
				throw null;
			}

			Charset charset = Charset.forName("UTF-8");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			byte[] bytes = json.getBytes(charset);
			// The length counts bytes, not characters. For example, "é" is one char but two UTF-8
			// bytes, so using json.length() would declare too short a body.
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream outputStream = connection.getOutputStream();
			try
			{
				outputStream.write(bytes);
			}
			finally
			{
				outputStream.close();
			}

			connection.connect();
			int responseCode = connection.getResponseCode();
			// 409 is accepted alongside 200 and 201. Any other code raises an IOException, which
			// the outer catch rethrows unchanged.
			if (responseCode != 200 && responseCode != 201 && responseCode != 409)
				throw new IOException("Unexpected status code: " + connection.getResponseCode());

			InputStream inputStream = connection.getInputStream();
			try
			{
				// If the final URL cannot be turned into a URI, handleResponse receives null for
				// it.
				URI uri = null;
				try
				{
					uri = connection.getURL().toURI();
				}
				catch (URISyntaxException ignore) {}
				request.handleResponse(uri, inputStream);
			}
			finally
			{
				inputStream.close();
			}
		}
		catch (Throwable throwable)
		{
			// Every failure, checked or not, leaves this method exactly as thrown, including those
			// from handleResponse, even though the method declares no exceptions.
			throw sneakyThrow(throwable);
		}
	}

	public final void releaseLock()
	{
		try
		{
			((FileLock)secondary).release();
			((FileChannel)primary).close();
		}
		catch (IOException e)
		{
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}

	/**
	 * In the rewarded role, primary is the engine's adapter listener and secondary is the network
	 * adapter that raised the event.
	 */
	@Override
	public void onNoAd(@NonNull AdLoadError error, @NonNull RewardedAdHandle translateLambda)
	{
		// The error is cast to TargetAdError to log its message. No-data is forwarded whether or
		// not this adapter is the engine's current one.
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: No ad (" + ((TargetAdError)error).message + ")");
		((RewardedAdapterListener)primary).onMediationRewardedNoData(error, ((RewardedNetworkAdapter)secondary));
	}

	@Override
	public void onClick(@NonNull RewardedAdHandle translateLambda)
	{
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: Ad clicked");
		RewardedAdapterListener listener = ((RewardedAdapterListener)primary);
		RewardedNetworkAdapter data = (RewardedNetworkAdapter)secondary;
		RewardedMediationEngine engine = ((RewardedMediationEngine)listener.data);
		// The identity check drops events from an adapter that is no longer the engine's current
		// one, so stale networks cannot fire callbacks.
		if (engine.currentAdapter == data)
		{
			Context context = engine.getContext();
			// Without a context the stat event is skipped, but the click callback still fires.
			if (context != null)
				StatTracker.track(((NetworkConfig)listener.payload).statEvents, "click", 3, context);

			((RewardedAdCallbacks)((RewardedMediationEngine)listener.data).callbacks).onClicked();
		}
	}

	@Override
	public void onDisplay(@NonNull RewardedAdHandle translateLambda)
	{
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: Ad displayed");

		RewardedAdapterListener listener = ((RewardedAdapterListener)primary);
		RewardedNetworkAdapter data = (RewardedNetworkAdapter)secondary;
		RewardedMediationEngine engine = ((RewardedMediationEngine)listener.data);
		if (engine.currentAdapter == data)
		{
			Context context = engine.getContext();
			if (context != null)
				StatTracker.track(((NetworkConfig)listener.payload).statEvents, "show", 2, context);

			((RewardedAdCallbacks)((RewardedMediationEngine)listener.data).callbacks).onShown();
		}
	}

	@Override
	public void onDismiss(@NonNull RewardedAdHandle translateLambda)
	{
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: Ad dismissed");

		RewardedAdapterListener listener = ((RewardedAdapterListener)primary);
		RewardedNetworkAdapter data = (RewardedNetworkAdapter)secondary;
		RewardedMediationEngine engine = ((RewardedMediationEngine)listener.data);

		if (engine.currentAdapter == data)
		{
			((RewardedAdCallbacks)((RewardedMediationEngine)listener.data).callbacks).onDismissed();
		}
	}

	@Override
	public void onReward(@NonNull RewardGrant reward, @NonNull RewardedAdHandle translateLambda)
	{
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: onReward - default");
		RewardedAdapterListener listener = ((RewardedAdapterListener)primary);
		RewardedNetworkAdapter data = (RewardedNetworkAdapter)secondary;
		RewardedMediationEngine engine = ((RewardedMediationEngine)listener.data);
		if (engine.currentAdapter == data)
		{
			Context context = engine.getContext();
			if (context != null)
				StatTracker.track(((NetworkConfig)listener.payload).statEvents, "reward", -1, context);

			RewardListener listenerAdapter;

			// Every adType reads the same listener field. The reward is delivered only when that
			// listener is non-null.
			switch (((RewardedMediationEngine)listener.data).adType)
			{
				case 0:
					listenerAdapter = ((RewardListener)((RewardedMediationEngine)listener.data).listener);
					break;

				default:
					listenerAdapter = ((RewardListener)((RewardedMediationEngine)listener.data).listener);
					break;
			}

			if (listenerAdapter != null)
				listenerAdapter.notifyReward(reward);
		}
	}

	@Override
	public void onLoad(@NonNull RewardedAdHandle translateLambda)
	{
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: Ad loaded");

		RewardedAdapterListener listener = ((RewardedAdapterListener)primary);
		RewardedNetworkAdapter data = (RewardedNetworkAdapter)secondary;

		if (((RewardedMediationEngine)listener.data).currentAdapter == data)
		{
			// The engine is told that this network loaded, with true, before the client's onLoaded
			// callback runs.
			AdLog.log(null, "MediationRewardedAdEngine$AdapterListener: Data from " + ((NetworkConfig)listener.payload).name + " ad network loaded successfully");
			((RewardedMediationEngine)listener.data).onNetworkLoaded((NetworkConfig)listener.payload, true);
			((RewardedAdCallbacks)((RewardedMediationEngine)listener.data).callbacks).onLoaded();
		}
	}

	@Override
	public void onFailedToShow(@NonNull RewardedAdHandle translateLambda)
	{
		AdLog.log(null, "MyTargetRewardedAdAdapter$AdListener: Ad failed to show");
		RewardedAdapterListener listener = ((RewardedAdapterListener)primary);
		RewardedNetworkAdapter data = (RewardedNetworkAdapter)secondary;

		if (((RewardedMediationEngine)listener.data).currentAdapter == data)
		{
			((RewardedAdCallbacks)((RewardedMediationEngine)listener.data).callbacks).onShowFailed();
		}
	}

	public AdListenerTaskHelper(@NonNull Object primary, @NonNull Object secondary)
	{
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Type 6 builds the daily preference pair and clears it at once if the stored date is stale.
	 * Every other type captures the current configuration together with the default display's
	 * metrics.
	 */
	public AdListenerTaskHelper(@NonNull Context context, int type)
	{
		switch (type)
		{
			default:
				DisplayMetrics displayMetrics = new DisplayMetrics();
				// The DisplayMetrics object is stored before getMetrics fills it; because it is
				// the same object, the stored value ends up filled.
				secondary = displayMetrics;
				((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
				primary = context.getResources().getConfiguration();
				break;
			case 6:
				// The preferences are opened through the application context in private mode, so
				// they do not depend on the lifetime of the context passed in.
				SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("fiverocks", Context.MODE_PRIVATE);
				primary = new StringPreference(sharedPrefs, "noMoreToday.date");
				secondary = new StringPreference(sharedPrefs, "noMoreToday.actionIds");
				clearStaleDate();

				break;
		}
	}

	/**
	 * Both fields stay null until they are assigned, so no role method can run before then.
	 */
	public AdListenerTaskHelper() {}

	@Nullable
	@Override public Object then(@NonNull Task task)
	{
		ModelLoader loader = (ModelLoader)primary;
		DownloadRules rules = (DownloadRules)secondary;

		Task result;
		if (task.isCanceled())
		{
			// A cancelled upstream task does not fail the chain; it completes with the same result
			// that is returned when no update is needed.
			result = Tasks.forResult(zzf.zzb());
		}
		else
		{
			OptionsAdapter manager = loader.manager;
			TranslateModel model = manager.model;

			ArrayList models;
			try
			{
				models = manager.fetcher.fetch(manager.config, model);
				ModelInfo info = (ModelInfo)models.get(0);
				boolean notDownloaded = !manager.isDownloaded();
				// If the model is not on disk, its stored preferences are cleared first. That also
				// removes any stored hash, so a download follows.
				if (notDownloaded)
					manager.preferences.clearModel(model);

				String newHash = info.hash;
				ModelPreferences preferences = manager.preferences;
				String storedHash;
				// The hash is read while holding the preferences object's monitor, the same lock
				// other code on this object uses.
				synchronized (preferences)
				{
					storedHash = preferences.prefs().getString("current_model_hash_" + model.storageKey(), null);
				}
				// A null stored hash counts as changed. Not downloaded leads to a download;
				// downloaded with the same hash gives null; downloaded with a different hash leads
				// to a download.
				boolean hashChanged = !newHash.equals(storedHash);
				// nothing to download when the model is present and its hash is unchanged
				if (!notDownloaded && !hashChanged)
					models = null;

				// pendingModels is overwritten even with null, so no earlier list survives a check
				// that found no update.
				manager.pendingModels = models;
			}
			catch (ModelFetchException e)
			{
				// A fetch failure becomes a failed Task instead of an exception thrown from the
				// continuation.
				return Tasks.forException(e);
			}

			if (models != null && !models.isEmpty())
			{
				// Each download gets a new completion source, and the rules are stored on the
				// manager before startDownload is called.
				manager.downloadSource = new TaskCompletionSource<>();
				manager.conditions = rules;
				result = manager.startDownload();
			}
			else
			{
				String message = "No model updates for model: ".concat(ModelNames.nameOf(model.id));
				OptionsAdapter.LOG.d("TranslateDLManager", message);
				result = Tasks.forResult(zzf.zzb());
			}
		}

		return result;
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
