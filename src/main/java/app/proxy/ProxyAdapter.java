/*
 * Packs many unrelated adapter and callback roles into one class. Each instance holds a role code
 * in type and one target object. Most methods cast target to the class their role needs and
 * forward to it, so calling a method meant for another role fails at that cast. Constructors pair
 * a role with its target, either by building it (audio attributes, a random-access file,
 * createState) or by storing what is passed in. The option lookups all go through getConfig, which
 * reads target only for type 7. The protobuf field writers need the CodedOutputStream constructor,
 * which links the stream back to this adapter for nested writes.
 */
package app.proxy;

import config.ConfigReader;
import config.Defaults;
import config.Inner;
import config.LockHolder;
import config.Log2;
import config.Lookup;
import config.Option;
import config.SessionConfigurable;

import typeface.StyleExtractor;

import appcontext.ContextProvider;

import handlers.MainHandler;

import futures.FutureCallback;

import boundary.LazyKt;

import fonts.FontInfo;

import app.adchoices.AdChoicesHelper;

import processing.ClosableImage;
import processing.ProcessorNode;

import viewcompat.MenuCallback;
import viewcompat.ViewCompat2;
import viewcompat.WindowInsetsCompat;

import adspec.AdSpec;

import mediation.AdContainer;

import services.ProvidedService;

import providers.ServiceProvider;

import checks.Assertions;

import charsets.PhraseAdapter;

import ads3.AdMarkupParser;

import phrase.PhraseAdCallback;

import parsers.DebugLog;

import factories.InstanceFactory;

import subtitle.CueList;
import subtitle.CueOutput;
import subtitle.Subtitle;
import subtitle.SubtitleParser;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.Internal;
import androidx.datastore.preferences.protobuf.Schema;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButtonToggleGroup;

import media.AudioApi29;
import media.AudioApi32;
import media.AudioSettings;
import media.MediaFormat;
import media.MimeTypes;

import appcompat.TaskAction;
import appcompat.WindowDelegate;

import renderer.Capabilities;

import cues.Cue;
import cues.SubtitleCue;

import mediautil.ByteReader;
import mediautil.CueConsumer;
import mediautil.VersionUtil;

import webvtt.ParserState;
import webvtt.TtmlParser;

import menu.MenuItemBase;
import menu.MenuPresenterCallback;
import menu.SubMenuImpl;

import menupresenter.MenuBuilder;

import compat.QuirkSet;

import transform.Transform;

import inject.ValueProvider;

import camera2.CaptureSession;
import camera2.Holder;
import camera2.SessionController;
import camera2.SessionHolder;
import camera2.SessionStates;

import datasource.DataSourceException;

import producers.ValueFactory;

import quirks.DeviceQuirk;
import quirks.Registry;
import quirks.ValueQuirk;

import imaging.ImageProxy;

import webviewfactory.WebViewProviderFactory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Several interfaces share method names such as onFailure and onSuccess, so those methods switch
 * on type to choose behavior instead of each role getting its own class.
 */
public class ProxyAdapter implements MenuCallback, MenuPresenterCallback, FutureCallback, ConfigReader, SessionConfigurable, StyleExtractor, ValueFactory, WebViewProviderFactory, SubtitleParser, AdSpec, AudienceNetworkActivityApi, PAGNativeAdInteractionListener, InstanceFactory, ValueProvider, ServiceProvider, Continuation {
   // Selects which of the adapted roles this instance plays.
   public int type;
   /**
    * Set once in a constructor and never reassigned. For type 5 it can be null when the quirk set
    * has no ValueQuirk.
    */
   public final Object target;

   /**
    * Type 6 takes the DeviceQuirk from the shared Registry. Every other code goes through
    * createState, so a code it doesn't list gets an empty ArrayDeque as target.
    */
   public ProxyAdapter(int type) {
      this(type == 6 ? (DeviceQuirk)Registry.instance.get(DeviceQuirk.class) : createState(type), type);
   }

   // Builds the wrapped object for the kinds that create their own state.
   private static Object createState(int type) {
      switch (type) {
         case 8:
            // Each call creates a new lock object, so two type 8 instances never share a monitor.
            Object lock = new Object();
            return new LockHolder(lock);
         case 15:
            return new Holder(23);
         case 16:
            return new AdChoicesHelper(0);
         case 17:
            return new ByteReader();
         default:
            return new ArrayDeque<>();
      }
   }

   /**
    * Type 12 registers this adapter as the stream's wrapper, which writeGroup later uses to hand
    * nested schema output back to the same stream.
    */
   public ProxyAdapter(CodedOutputStream output) {
      this.type = 12;
      // The null check runs before target or wrapper is assigned, so a null stream fails here
      // rather than in a later write.
      Internal.checkNotNull(output, "output");
      this.target = output;
      output.wrapper = this;
   }

   public ProxyAdapter(MaterialButtonToggleGroup group) {
      this(group, 26);
   }

   public ProxyAdapter(AudioSettings settings) {
      this.type = 13;
      // Content type, flags and usage apply on every API level. Capture policy is added only from
      // API 29 and spatialization behavior only from API 32, the levels where
      // AudioAttributes.Builder gained those setters.
      AudioAttributes.Builder builder = (new AudioAttributes.Builder()).setContentType(settings.contentType).setFlags(settings.flags).setUsage(settings.usage);
      int sdkInt = VersionUtil.SDK_INT;
      if (sdkInt >= 29) {
         AudioApi29.setAllowedCapturePolicy(builder, settings.allowedCapturePolicy);
      }

      if (sdkInt >= 32) {
         AudioApi32.setSpatializationBehavior(builder, settings.spatializationBehavior);
      }

      this.target = builder.build();
   }

   /**
    * The int argument is ignored; the result is the same type 13 instance as the one-argument
    * form.
    */
   public ProxyAdapter(AudioSettings settings, int unused) {
      this(settings);
   }

   /**
    * Type 21 opens the file at once with the given RandomAccessFile mode. A missing file is
    * rethrown as DataSourceException, the same exception seek uses.
    */
   public ProxyAdapter(File file, String mode) throws DataSourceException {
      this.type = 21;

      try {
         this.target = new RandomAccessFile(file, mode);
      } catch (FileNotFoundException e) {
         throw new DataSourceException(e);
      }
   }

   public ProxyAdapter(Class cls) {
      this(cls, 28);
   }

   public ProxyAdapter(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Type 5 keeps only the quirk's value, not the quirk object itself.
    */
   public ProxyAdapter(QuirkSet quirks) {
      this.type = 5;
      ValueQuirk quirk = (ValueQuirk)quirks.get(ValueQuirk.class);
      if (quirk == null) {
         this.target = null;
      } else {
         this.target = quirk.value;
      }
   }

   public ProxyAdapter(Transform transform) {
      this(transform, 14);
   }

   /**
    * Like every option lookup here, the switch does nothing; the answer always comes from
    * getConfig.
    */
   public final Set getPriorities(Lookup option) {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().getPriorities(option);
   }

   /**
    * Forwards with this adapter as the parser. The argument order changes from (offset, length,
    * data) to (data, offset, length).
    */
   public final Subtitle toSubtitle(int offset, int length, byte[] data) {
      return DebugLog.parseToSubtitle(this, data, offset, length);
   }

   /**
    * For types other than 7 this reads from Defaults.EMPTY, so target is never consulted.
    */
   public final Object retrieveOption(Lookup option) {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().retrieveOption(option);
   }

   /**
    * Needs a target implementing the WebView provider factory boundary interface, as do
    * createWebView, getStatics and getWebkitToCompatConverter.
    */
   public final String[] getSupportedFeatures() {
      return ((WebViewProviderFactoryBoundaryInterface)this.target).getSupportedFeatures();
   }

   /**
    * Walks the top-level boxes in data from offset to offset + length. Each box starts with a
    * 4-byte size and a 4-byte type. Every vttc box becomes one cue, other boxes are skipped, and
    * all cues are delivered together in a single CueList at the end.
    */
   public final void parse(byte[] data, int offset, int length, CueOutput outputOptions, CueConsumer output) {
      ByteReader reader = (ByteReader)this.target;
      // Setting the limit to offset + length makes bytesLeft stop at the end of this sample, not
      // at the end of the array.
      reader.reset(data, offset + length);
      reader.setPosition(offset);
      ArrayList cues = new ArrayList();

      while (reader.bytesLeft() > 0) {
         // A box header needs 8 bytes for size and type, so a shorter tail fails this check
         // instead of being read past the limit.
         Assertions.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
         int boxSize = reader.readInt();
         // "vttc" box
         if (reader.readInt() == 1987343459) {
            // The size counts the box's own 8-byte header, so what remains covers only the
            // children. For example, a 40-byte vttc leaves 32 bytes of child boxes.
            boxSize -= 8;
            CharSequence text = null;
            Cue cue = null;

            while (boxSize > 0) {
               Assertions.checkArgument(boxSize >= 8, "Incomplete vtt cue box header found.");
               int childSize = reader.readInt();
               int childType = reader.readInt();
               boxSize -= 8;
               // A child's payload excludes its own header, so a 20-byte sttg child carries 12
               // bytes of settings text.
               int payloadLength = childSize - 8;
               byte[] bytes = reader.data;
               int position = reader.position;
               int sdkInt = VersionUtil.SDK_INT;
               // Decodes the payload as UTF-8 straight from the backing array at the current
               // position. It then skips the same count so the reader and boxSize stay in step.
               String payload = new String(bytes, position, payloadLength, PhraseAdapter.UTF_8);
               reader.skipBytes(payloadLength);
               boxSize -= payloadLength;
               // "sttg" box: cue settings
               if (childType == 1937011815) {
                  ParserState state = new ParserState();
                  TtmlParser.parseSettings(payload, state);
                  cue = state.toCue();
                  // A later sttg in the same vttc replaces the cue built from an earlier one.
                  continue;
               }

               // "payl" box: cue text
               if (childType == 1885436268) {
                  // The payload is trimmed before parsing, and a later payl replaces earlier text.
                  text = TtmlParser.parseText((String)null, payload.trim(), Collections.emptyList());
               }
            }

            // A vttc with no payl child still yields a cue, with empty text.
            if (text == null) {
               text = "";
            }

            SubtitleCue entry;
            // When settings were parsed, the text goes onto that cue. Otherwise a fresh
            // ParserState supplies a cue with default layout.
            if (cue != null) {
               cue.text = text;
               entry = cue.build();
            } else {
               Pattern headerPattern = TtmlParser.HEADER_PATTERN;
               ParserState state = new ParserState();
               state.text = text;
               entry = state.toCue().build();
            }

            cues.add(entry);
            continue;
         }

         // The header is already consumed, so only size minus 8 bytes are skipped. For example, an
         // unknown 16-byte box skips 8 bytes.
         boxSize -= 8;
         reader.skipBytes(boxSize);
      }

      output.accept(new CueList(cues, -9223372036854775807L, -9223372036854775807L));
   }

   /**
    * The font object must be a FontInfo; isItalic has the same requirement.
    */
   public final int getWeight(Object font) {
      return ((FontInfo)font).weight;
   }

   /**
    * Same path as the other lookups: only a type 7 target affects the returned priority.
    */
   public final Option getOptionPriority(Lookup option) {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().getOptionPriority(option);
   }

   public final int getCueReplacementBehavior() {
      return 2;
   }

   /**
    * With Defaults.EMPTY as the config for non-7 types, the result depends only on that default
    * set.
    */
   public final boolean containsOption(Lookup option) {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().containsOption(option);
   }

   /**
    * Only type 7 treats target as the option config. Every other type answers from Defaults.EMPTY,
    * even when target holds something else.
    */
   public final Inner getConfig() {
      Inner config;
      switch (type) {
         case 7:
            config = (Inner)this.target;
            break;
         default :
            config = Defaults.EMPTY;
      }

      return config;
   }

   /**
    * The fallback value is handled by the chosen config, so for non-7 types it is up to
    * Defaults.EMPTY whether defaultValue is returned.
    */
   public final Object retrieveOptionOrDefault(Lookup option, Object defaultValue) {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().retrieveOptionOrDefault(option, defaultValue);
   }

   /**
    * Closing a submenu also closes its whole root menu, passing false to close. After that, the
    * builder's callback, if set, receives the original menu and flag.
    */
   public final void onCloseMenu(MenuItemBase menu, boolean allMenusAreClosing) {
      if (menu instanceof SubMenuImpl) {
         menu.getRootMenu().close(false);
      }

      MenuPresenterCallback callback = ((MenuBuilder)this.target).callback;
      if (callback != null) {
         callback.onCloseMenu(menu, allMenusAreClosing);
      }

   }

   /**
    * Lists the options of the same config that getConfig selects, so non-7 types list the
    * defaults.
    */
   public final Set listOptions() {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().listOptions();
   }

   /**
    * Returns false without asking the callback when the submenu is the builder's own menu.
    * Otherwise the callback decides, or the result is false when no callback is set.
    */
   public final boolean onOpenSubMenu(MenuItemBase subMenu) {
      boolean handled = false;
      if (subMenu == ((MenuBuilder)this.target).menu) {
         return false;
      } else {
         MenuPresenterCallback callback = ((MenuBuilder)this.target).callback;
         boolean result = handled;
         if (callback != null) {
            result = callback.onOpenSubMenu(subMenu);
         }

         return result;
      }
   }

   /**
    * Delegates to Log2.applyTo, passing this adapter along with the options.
    */
   public final void applyTo(SessionHolder options) {
      Log2.applyTo(this, options);
   }

   /**
    * Works on the type 21 file and, like the constructor, turns IOException into
    * DataSourceException.
    */
   public final void seek(long position) throws DataSourceException {
      try {
         ((RandomAccessFile)this.target).seek(position);
      } catch (IOException e) {
         throw new DataSourceException(e);
      }
   }

   // Flushes and closes the file, ignoring any failure.
   public final void closeQuietly() {
      RandomAccessFile file = (RandomAccessFile)this.target;
      Handler handler = MainHandler.handler;
      // A null target makes this a no-op.
      if (file != null) {
         try {
            // Syncing before close forces written data to the device first. A sync failure is
            // swallowed and close is still attempted.
            file.getFD().sync();
         } catch (Throwable ignored) {
         }

         try {
            file.close();
         } catch (Throwable ignored) {
         }
      }
   }

   // Returns 4 when the image format is handled, 1 for an unsupported image subtype, 0 otherwise.
   public final int supportsFormat(MediaFormat format) {
      String mimeType = format.sampleMimeType;
      // A missing or non-image MIME type falls through to the result 0 at the end.
      if (mimeType != null && MimeTypes.isImage(mimeType)) {
         int sdkInt = VersionUtil.SDK_INT;
         String imageType = format.sampleMimeType;
         int index = -1;
         // Maps each MIME string to an index so the API checks below can group formats. Unknown
         // image types keep index -1 and end at 1.
         switch (imageType) {
            case "image/avif":
               index = 0;
               break;
            case "image/heic":
               index = 1;
               break;
            case "image/heif":
               index = 2;
               break;
            case "image/jpeg":
               index = 3;
               break;
            case "image/webp":
               index = 4;
               break;
            case "image/bmp":
               index = 5;
               break;
            case "image/png":
               index = 6;
               break;
            default:
               break;
         }

         int apiLevel = VersionUtil.SDK_INT;
         switch (index) {
            // AVIF needs API 34, and HEIC/HEIF need API 26. Below those levels they drop to 1; for
            // example, image/heic on API 24 returns 1. JPEG, WebP, BMP and PNG return 4 on any
            // level.
            case 0:
               if (apiLevel >= 34) {
                  return Capabilities.create(4, 0, 0, 0);
               }
               break;
            case 1:
            case 2:
               if (apiLevel >= 26) {
                  return Capabilities.create(4, 0, 0, 0);
               }
               break;
            case 3:
            case 4:
            case 5:
            case 6:
               return Capabilities.create(4, 0, 0, 0);
            default:
               break;
         }

         return Capabilities.create(1, 0, 0, 0);
      }

      return Capabilities.create(0, 0, 0, 0);
   }

   /**
    * Every field writer below casts target, so only an instance built with the CodedOutputStream
    * constructor can use them.
    */
   public final void writeBool(int fieldNumber, boolean value) throws IOException {
      ((CodedOutputStream)this.target).writeBool(fieldNumber, value);
   }

   public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
      ((CodedOutputStream)this.target).L(fieldNumber, value);
   }

   public final void writeDouble(int fieldNumber, double value) throws IOException {
      CodedOutputStream output = (CodedOutputStream)this.target;
      // A double is written as a fixed 64-bit value using its raw bit pattern, through the same
      // call as writeFixed64.
      output.P(fieldNumber, Double.doubleToRawLongBits(value));
   }

   /**
    * Enums share the call used by writeInt32, matching protobuf's encoding of enums as int32
    * values.
    */
   public final void writeEnum(int fieldNumber, int value) throws IOException {
      ((CodedOutputStream)this.target).R(fieldNumber, value);
   }

   public final void writeFixed32(int fieldNumber, int value) throws IOException {
      ((CodedOutputStream)this.target).N(fieldNumber, value);
   }

   public final void writeFixed64(int fieldNumber, long value) throws IOException {
      ((CodedOutputStream)this.target).P(fieldNumber, value);
   }

   public final void writeFloat(int fieldNumber, float value) throws IOException {
      CodedOutputStream output = (CodedOutputStream)this.target;
      // A float goes out through the fixed 32-bit call using its raw bits, like writeFixed32.
      output.N(fieldNumber, Float.floatToRawIntBits(value));
   }

   // Wire type 3 opens the group, wire type 4 closes it.
   public final void writeGroup(int fieldNumber, Schema schema, Object value) throws IOException {
      CodedOutputStream output = (CodedOutputStream)this.target;
      androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2)value;
      output.X(fieldNumber, 3);
      // The group body goes through output.wrapper, the adapter stored by the type 12 constructor,
      // so nested fields land between the start and end tags on the same stream.
      schema.writeTo(message, output.wrapper);
      output.X(fieldNumber, 4);
   }

   public final void writeInt32(int fieldNumber, int value) throws IOException {
      ((CodedOutputStream)this.target).R(fieldNumber, value);
   }

   /**
    * Int64 and UInt64 share this call; only writeSInt64 transforms the value first.
    */
   public final void writeInt64(int fieldNumber, long value) throws IOException {
      ((CodedOutputStream)this.target).a0(fieldNumber, value);
   }

   public final void writeMessage(int fieldNumber, Schema schema, Object value) throws IOException {
      ((CodedOutputStream)this.target).T(fieldNumber, (androidx.datastore.preferences.protobuf.b_2)value, schema);
   }

   /**
    * Signed fixed 32-bit values use the same call as Fixed32, since the fixed-width encoding
    * ignores sign.
    */
   public final void writeSFixed32(int fieldNumber, int value) throws IOException {
      ((CodedOutputStream)this.target).N(fieldNumber, value);
   }

   public final void writeSFixed64(int fieldNumber, long value) throws IOException {
      ((CodedOutputStream)this.target).P(fieldNumber, value);
   }

   // ZigZag-encodes the value before writing it.
   public final void writeSInt32(int fieldNumber, int value) throws IOException {
      ((CodedOutputStream)this.target).Y(fieldNumber, value >> 31 ^ value << 1);
   }

   // ZigZag-encodes the value before writing it.
   public final void writeSInt64(int fieldNumber, long value) throws IOException {
      ((CodedOutputStream)this.target).a0(fieldNumber, value >> 63 ^ value << 1);
   }

   /**
    * Passes the int unchanged to the call writeSInt32 uses after ZigZag. For example, -1 is
    * written as -1 here but as 1 by writeSInt32.
    */
   public final void writeUInt32(int fieldNumber, int value) throws IOException {
      ((CodedOutputStream)this.target).Y(fieldNumber, value);
   }

   /**
    * The value is written as is. For example, 3 is written as 3 here, while writeSInt64 turns it
    * into 6.
    */
   public final void writeUInt64(int fieldNumber, long value) throws IOException {
      ((CodedOutputStream)this.target).a0(fieldNumber, value);
   }

   /**
    * Ignores the task and gives null as the continuation result.
    */
   public final Object then(Task task) {
      return null;
   }

   /**
    * Converts the raw object returned by the factory to the boundary interface through
    * LazyKt.cast.
    */
   public final WebViewProviderBoundaryInterface createWebView(WebView view) {
      Object provider = LazyKt.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).createWebView(view));
      return (WebViewProviderBoundaryInterface)provider;
   }

   /**
    * This and the other activity lifecycle methods forward to the wrapped
    * AudienceNetworkActivity's access methods with their arguments.
    */
   public final void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
      AudienceNetworkActivity.access$1201((AudienceNetworkActivity)this.target, prefix, descriptor, writer, args);
   }

   /**
    * The reason code is not passed on.
    */
   public final void finish(int reason) {
      AudienceNetworkActivity.access$601((AudienceNetworkActivity)this.target);
   }

   /**
    * Reads the package name from the provided Context. A null name throws instead of being
    * returned.
    */
   public final Object get() {
      String packageName = ((Context)((ContextProvider)this.target).get()).getPackageName();
      if (packageName == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return packageName;
      }
   }

   public final StaticsBoundaryInterface getStatics() {
      Object statics = LazyKt.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
      return (StaticsBoundaryInterface)statics;
   }

   public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
      Object converter = LazyKt.cast(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
      return (WebkitToCompatConverterBoundaryInterface)converter;
   }

   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      AudienceNetworkActivity.access$1101((AudienceNetworkActivity)this.target, requestCode, resultCode, data);
   }

   /**
    * The click is reported only when the container has a callback; with none, it is dropped.
    */
   public final void onAdClicked() {
      if (((AdContainer)this.target).adCallback != null) {
         ((AdContainer)this.target).adCallback.reportAdClicked();
      }

   }

   public final void onAdDismissed() {
   }

   /**
    * An impression is reported only when the container has a callback.
    */
   public final void onAdShowed() {
      if (((AdContainer)this.target).adCallback != null) {
         ((AdContainer)this.target).adCallback.reportAdImpression();
      }

   }

   public final void onBackPressed() {
      AudienceNetworkActivity.access$801((AudienceNetworkActivity)this.target);
   }

   public final void onConfigurationChanged(Configuration configuration) {
      AudienceNetworkActivity.access$901((AudienceNetworkActivity)this.target, configuration);
   }

   public final void onCreate(Bundle savedInstanceState) {
      AudienceNetworkActivity.access$001((AudienceNetworkActivity)this.target, savedInstanceState);
   }

   public final void onDestroy() {
      AudienceNetworkActivity.access$701((AudienceNetworkActivity)this.target);
   }

   /**
    * Type 4 handles a failed session open under the session's lock. Every other type only logs
    * that the downstream node gave no surface.
    */
   public final void onFailure(Throwable error) {
      switch (this.type) {
         case 4:
            // The session controller is always stopped. finishClose runs only when the state index
            // is 3, 5 or 6 and the error is not a cancellation, so a cancelled open just stops.
            synchronized (((CaptureSession)this.target).lock) {
               ((SessionController)((CaptureSession)this.target).holder.session).stop();
               int state = SessionStates.indexOf(((CaptureSession)this.target).state);
               if ((state == 3 || state == 5 || state == 6) && !(error instanceof CancellationException)) {
                  AdMarkupParser.warn("CaptureSession", "Opening session with fail ".concat(SessionStates.nameOf(((CaptureSession)this.target).state)), error);
                  ((CaptureSession)this.target).finishClose();
               }
            }
            return;
         default:
            AdMarkupParser.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface.", error);
      }
   }

   public final void onPause() {
      AudienceNetworkActivity.access$201((AudienceNetworkActivity)this.target);
   }

   public final void onResume() {
      AudienceNetworkActivity.access$301((AudienceNetworkActivity)this.target);
   }

   public final void onSaveInstanceState(Bundle outState) {
      AudienceNetworkActivity.access$501((AudienceNetworkActivity)this.target, outState);
   }

   public final void onStart() {
      AudienceNetworkActivity.access$101((AudienceNetworkActivity)this.target);
   }

   public final void onStop() {
      AudienceNetworkActivity.access$401((AudienceNetworkActivity)this.target);
   }

   /**
    * Type 4 ignores its Void result. Other types receive an ImageProxy from the processor node
    * held in the target's callback.
    */
   public final void onSuccess(Object result) {
      switch (this.type) {
         case 4:
            Void ignored = (Void)result;
            break;
         default:
            ImageProxy image = (ImageProxy)result;
            ProcessorNode node = (ProcessorNode)((PhraseAdCallback)this.target).processor;
            // A released node gets no new work, and the image is closed right away instead of
            // being queued.
            if (node.released.get()) {
               ((ClosableImage)image).close();
            } else {
               // Both the task and the second action receive the image, so either path can deal
               // with it after submission.
               node.submit(new TaskAction(22, node, image), new androidx.activity.d_2(image, 15));
            }
      }

   }

   public final boolean onTouchEvent(MotionEvent event) {
      return AudienceNetworkActivity.access$1001((AudienceNetworkActivity)this.target, event);
   }

   /**
    * Passes both the key and the requested priority to the config from getConfig.
    */
   public final Object retrieveOptionWithPriority(Lookup option, Option priority) {
      switch (type) {
         case 7:
        	 break;
         default :
            
      }
      return getConfig().retrieveOptionWithPriority(option, priority);
   }

   public final boolean isItalic(Object font) {
      return ((FontInfo)font).italic;
   }

   public final void reset() {
   }

   /**
    * The window delegate computes a new top inset. Only when it differs are the insets rebuilt,
    * keeping left, right and bottom, before the default view handling runs.
    */
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      int top = insets.getSystemWindowInsetTop();
      int newTop = ((WindowDelegate)this.target).updateStatusGuard(insets, null);
      if (top != newTop) {
         insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
      }

      return ViewCompat2.onApplyWindowInsets(view, insets);
   }

   /**
    * Same null rule as get: a null service from the wrapped provider throws instead of being
    * returned.
    */
   public final Object provide() {
      ProvidedService service = (ProvidedService)((ServiceProvider)this.target).provide();
      if (service == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return service;
      }
   }
}
