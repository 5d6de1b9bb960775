/*
 * Serves a fixed cue list as a subtitle source whose single event time is 0, so the cues show from
 * 0 onward and none before it. It also holds static helpers that read the TelephonyManager and
 * turn cell data into CellRecord objects, filling each field a radio type or API level cannot
 * supply with Integer.MAX_VALUE. loadVideos starts one background LoadTask per cue entry through a
 * shared MediaRegistry and waits on a latch sized to the entry count.
 */
package ads.core;

import subtitle.CueSource;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import logging.AdLog;
import media.MediaItem;
import util.Assertions;
import task.LoadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class CueProvider implements CueSource {
    /**
     * Returned as is by getCues; loadVideos expects each element to be a MediaEntry whose item is
     * a MediaItem. The no-arg constructor leaves it null.
     */
    public List cues;

    public CueProvider(List cues) {
        this.cues = cues;
    }

    public CueProvider() {}

    /**
     * Uses the legacy single-cell location API and returns null unless the current location is
     * GSM. Only cell id, LAC, MCC and MNC are filled; the eight signal and channel slots are
     * Integer.MAX_VALUE.
     */
    public static CellRecord readGsmCell(TelephonyManager telephonyManager) {
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (!(cellLocation instanceof GsmCellLocation)) {
            return null;
        }
        GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
        String networkOperator = telephonyManager.getNetworkOperator();
        String mcc;
        String mnc;
        // MCC and MNC stay null when the operator string is missing or empty.
        if (networkOperator == null || networkOperator.length() == 0) {
            mcc = null;
            mnc = null;
        } else {
            mcc = null;
            mnc = null;
            // The operator string is MCC then MNC, so "310260" yields "310" and "260". A string
            // shorter than three characters makes substring throw; the catch logs it and both
            // codes remain null.
            try {
                mcc = networkOperator.substring(0, 3);
                mnc = networkOperator.substring(3);
            } catch (Throwable unused) {
                AdLog.info(null, "EnvironmentParamsDataProvider$CellEnvironment: Unable to substring network operator " + networkOperator);
            }
        }
        return new CellRecord("gsm", gsmCellLocation.getCid(), gsmCellLocation.getLac(), mcc, mnc, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Returns null when the platform gives no cell list, otherwise one record per registered cell
     * in list order. Unregistered cells and unmatched types are skipped, so the list may be empty.
     * CDMA yields CdmaCellRecord; the other types yield a CellRecord tagged with the radio name.
     */
    public static ArrayList collectCellInfo(TelephonyManager telephonyManager) {
        List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
        if (allCellInfo == null) {
            return null;
        }
        final ArrayList records = new ArrayList();
        for (CellInfo cellInfo : allCellInfo) {
            if (cellInfo.isRegistered()) {
                Object record;
                String mcc;
                String mnc;
                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte lteInfo = (CellInfoLte) cellInfo;
                    CellIdentityLte identity = lteInfo.getCellIdentity();
                    CellSignalStrengthLte strength = lteInfo.getCellSignalStrength();
                    // From API 28 MCC and MNC come as strings; older levels convert the integer
                    // getters with String.valueOf.
                    if (Build.VERSION.SDK_INT >= 28) {
                        mcc = identity.getMccString();
                        mnc = identity.getMncString();
                    } else {
                        mcc = String.valueOf(identity.getMcc());
                        mnc = String.valueOf(identity.getMnc());
                    }
                    // EARFCN is read only from API 24. LAC, BSIC and PSC slots stay
                    // Integer.MAX_VALUE and TAC fills the last slot.
                    int earfcn = Build.VERSION.SDK_INT >= 24 ? identity.getEarfcn() : Integer.MAX_VALUE;
                    record = new CellRecord("lte", identity.getCi(), Integer.MAX_VALUE, mcc, mnc, strength.getLevel(), strength.getDbm(), strength.getAsuLevel(), strength.getTimingAdvance(), earfcn, Integer.MAX_VALUE, Integer.MAX_VALUE, identity.getTac());
                } else if (cellInfo instanceof CellInfoGsm) {
                    CellInfoGsm gsmInfo = (CellInfoGsm) cellInfo;
                    CellIdentityGsm identity2 = gsmInfo.getCellIdentity();
                    CellSignalStrengthGsm strength2 = gsmInfo.getCellSignalStrength();
                    if (Build.VERSION.SDK_INT >= 28) {
                        mcc = identity2.getMccString();
                        mnc = identity2.getMncString();
                    } else {
                        mcc = String.valueOf(identity2.getMcc());
                        mnc = String.valueOf(identity2.getMnc());
                    }
                    // Timing advance needs API 26 and BSIC API 24; the channel and TAC slots stay
                    // Integer.MAX_VALUE for GSM.
                    int timingAdvance = Build.VERSION.SDK_INT >= 26 ? strength2.getTimingAdvance() : Integer.MAX_VALUE;
                    int bsic = Build.VERSION.SDK_INT >= 24 ? identity2.getBsic() : Integer.MAX_VALUE;
                    record = new CellRecord("gsm", identity2.getCid(), identity2.getLac(), mcc, mnc, strength2.getLevel(), strength2.getDbm(), strength2.getAsuLevel(), timingAdvance, Integer.MAX_VALUE, bsic, identity2.getPsc(), Integer.MAX_VALUE);
                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdmaInfo = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma identity3 = wcdmaInfo.getCellIdentity();
                    CellSignalStrengthWcdma strength3 = wcdmaInfo.getCellSignalStrength();
                    if (Build.VERSION.SDK_INT >= 28) {
                        mcc = identity3.getMccString();
                        mnc = identity3.getMncString();
                    } else {
                        mcc = String.valueOf(identity3.getMcc());
                        mnc = String.valueOf(identity3.getMnc());
                    }
                    // WCDMA gets no timing advance, BSIC or TAC here; UARFCN fills the channel
                    // slot from API 24.
                    int uarfcn = Build.VERSION.SDK_INT >= 24 ? identity3.getUarfcn() : Integer.MAX_VALUE;
                    record = new CellRecord("wcdma", identity3.getCid(), identity3.getLac(), mcc, mnc, strength3.getLevel(), strength3.getDbm(), strength3.getAsuLevel(), Integer.MAX_VALUE, uarfcn, Integer.MAX_VALUE, identity3.getPsc(), Integer.MAX_VALUE);
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cdmaInfo = (CellInfoCdma) cellInfo;
                    CellIdentityCdma identity4 = cdmaInfo.getCellIdentity();
                    CellSignalStrengthCdma strength4 = cdmaInfo.getCellSignalStrength();
                    // CDMA uses its own record with network, system and base station ids, station
                    // latitude and longitude, and the CDMA and EVDO levels, dBm, Ec/Io and EVDO
                    // SNR.
                    record = new CdmaCellRecord(identity4.getNetworkId(), identity4.getSystemId(), identity4.getBasestationId(), identity4.getLatitude(), identity4.getLongitude(), strength4.getCdmaLevel(), strength4.getLevel(), strength4.getEvdoLevel(), strength4.getAsuLevel(), strength4.getCdmaDbm(), strength4.getDbm(), strength4.getEvdoDbm(), strength4.getEvdoEcio(), strength4.getCdmaEcio(), strength4.getEvdoSnr());
                } else if (Build.VERSION.SDK_INT >= 29 && (cellInfo instanceof CellInfoNr)) {
                    CellIdentityNr identity5 = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                    CellSignalStrengthNr strength5 = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
                    // NR uses the NCI and the NR-ARFCN; LAC, timing advance, BSIC and PSC are
                    // Integer.MAX_VALUE.
                    record = new CellRecord("nr", identity5.getNci(), Integer.MAX_VALUE, identity5.getMccString(), identity5.getMncString(), strength5.getLevel(), strength5.getDbm(), strength5.getAsuLevel(), Integer.MAX_VALUE, identity5.getNrarfcn(), Integer.MAX_VALUE, Integer.MAX_VALUE, identity5.getTac());
                } else if (Build.VERSION.SDK_INT >= 30 && (cellInfo instanceof CellInfoTdscdma)) {
                    CellIdentityTdscdma identity6 = ((CellInfoTdscdma) cellInfo).getCellIdentity();
                    CellSignalStrengthTdscdma strength6 = (CellSignalStrengthTdscdma) ((CellInfoTdscdma) cellInfo).getCellSignalStrength();
                    record = new CellRecord("tdscdma", identity6.getCid(), identity6.getLac(), identity6.getMccString(), identity6.getMncString(), strength6.getLevel(), strength6.getDbm(), strength6.getAsuLevel(), Integer.MAX_VALUE, identity6.getUarfcn(), Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                } else {
                    continue;
                }
                records.add(record);
            }
        }
        return records;
    }

    @Override
    public List getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int eventTimeIndex) {
        // Only index 0 exists, matching the count of one; any other index fails the argument
        // check.
        Assertions.checkArgument(eventTimeIndex == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    /**
     * Blocks until the latch reaches zero, so it must run off the main thread; on the main thread
     * it logs and returns without loading.
     */
    public void loadVideos(Context context) {
        if (TaskRunner.isMainThread()) {
            AdLog.error(null, "VideoLoaderUtils: Method load called from main thread");
            return;
        }
        // One count per entry; with no entries the latch starts at zero and await returns at once.
        // Each LoadCallback receives this latch with its entry and URI.
        CountDownLatch countDownLatch = new CountDownLatch(cues.size());
        for (MediaEntry entry : (List<MediaEntry>) cues) {
            MediaItem legacyCandidate = (MediaItem) entry.item;
            MediaItem mediaFile = legacyCandidate;
            String str = mediaFile.uri;
            LoadCallback callback = new LoadCallback(mediaFile, countDownLatch, entry, str);
            // Lazily create the shared registry (double-checked locking)
            MediaRegistry registry = MediaRegistry.instance;
            if (registry == null) {
                synchronized (MediaRegistry.class) {
                    registry = MediaRegistry.instance;
                    if (registry == null) {
                        registry = new MediaRegistry(1);
                        MediaRegistry.instance = registry;
                    }
                }
            }
            // The registry's mode picks which of the two LoadTask kinds runs; both get the same
            // registry, URI, callback and context.
            if (registry.mode != 0) {
                TaskRunner.executor.execute(new LoadTask(registry, str, callback, context, 23));
            } else {
                TaskRunner.executor.execute(new LoadTask(registry, str, callback, context, 24));
            }
        }
        try {
            countDownLatch.await();
            AdLog.info(null, "VideoLoaderUtils: success media loading");
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
            AdLog.info(null, "VideoLoaderUtils: awaiting media files load failed");
        }
    }
}
