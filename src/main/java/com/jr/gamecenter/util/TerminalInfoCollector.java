/*
 * Gathers device facts into TerminalBasicInfo and TerminalNetworkInfo objects. The sources are
 * Build, the display metrics, the data partition size, /proc/meminfo, the resource configuration
 * and the connectivity and location services. Both public methods are static, keep no state and
 * may be called in either order. Each returns a new object whose fields stay at their defaults
 * where a source is missing or fails.
 */
package com.jr.gamecenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import com.pelbezo.gcs.common.bean.TerminalBasicInfo;
import com.pelbezo.gcs.common.bean.TerminalNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class TerminalInfoCollector
{
    
    /**
     * Total RAM in megabytes, taken from the first line of /proc/meminfo; 0 when the file cannot
     * be read.
     */
    private static int readTotalMemoryMb()
    {
        String path = "/proc/meminfo";
        BufferedReader br = null;
        try
        {
            FileReader fr = new FileReader(path);
            br = new BufferedReader(fr);
            String line = br.readLine();
            System.out.println(line);
            
            // Example: "MemTotal:  2048000 kB" splits into MemTotal:, 2048000 and kB, and 2048000
            // / 1024 gives 2000.
            String[] fields = line.split("\\s+");
            return Integer.valueOf(fields[1]).intValue() / 1024;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
    
    /**
     * Lint's API-level check is suppressed for the Build fields read below.
     */
    @SuppressLint("NewApi")
    public static TerminalBasicInfo getTerminalInfo(Context context)
    {
        // These Build values are only logged; a few of them are also copied into the result below.
        Logger.log("TerminalInfo", Build.BOARD + " " + Build.BRAND + " "
            + Build.DEVICE + " " + Build.DISPLAY + " " + Build.HARDWARE);
        Logger.log("TerminalInfo", Build.HOST + " " + Build.ID + " "
            + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.PRODUCT);
        Logger.log("TerminalInfo", Build.SERIAL + " " + Build.TAGS + " "
            + Build.TYPE + " " + Build.USER + " " + Build.TIME);
        Logger.log("TerminalInfo", Build.VERSION.SDK_INT + " "
            + Build.VERSION.RELEASE + " " + Build.VERSION.CODENAME + " "
            + Build.VERSION.INCREMENTAL);
        TerminalBasicInfo terminal = new TerminalBasicInfo();
        terminal.manufacturer = Build.MANUFACTURER;
        terminal.model = Build.MODEL;
        // Pixel sizes of the display in its current orientation, and its density in dpi.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        terminal.screenHeight = dm.heightPixels;
        terminal.screenWidth = dm.widthPixels;
        terminal.screenDpi = dm.densityDpi;
        Logger.log("TerminalInfo", "screen:" + terminal.screenHeight + " "
            + terminal.screenWidth + " " + terminal.screenDpi);
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Block size times block count is the data partition's size in bytes. It is computed as a
        // long and cut to megabytes before the int cast, e.g. 4096 x 3000000 = 12288000000 bytes
        // gives 11718.
        terminal.romSize =
            (int) (blockSize * totalBlocks / 1024 / 1024);
        terminal.ramSize = readTotalMemoryMb();
        Logger.log("TerminalInfo", "memory: " + terminal.romSize + " "
            + terminal.ramSize);
        terminal.osVerno = Build.VERSION.RELEASE;
        terminal.romVerno = Build.DISPLAY;
        terminal.hardware = Build.HARDWARE;
        terminal.buildTime = Build.TIME;
        return terminal;
    }
    
    public static TerminalNetworkInfo getNetworkInfo(Context context)
    {
        TerminalNetworkInfo network = new TerminalNetworkInfo();
        Configuration configuration = context.getResources().getConfiguration();
        
        // Mobile country and network codes as the resource configuration holds them; 0 when
        // undefined.
        network.MCC = configuration.mcc;
        network.MNC = configuration.mnc;
        
        ConnectivityManager cm =
            (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwi = cm.getActiveNetworkInfo();
        
        // Without an available active network, network_type keeps its default.
        if (nwi != null && nwi.isAvailable())
        {
            network.network_type = nwi.getType();
        }
        
        CellLocation cellLocation = CellLocation.getEmpty();
        try
        {
            // CellLocation.getEmpty gives an empty location whose class follows the phone type.
            // When it is not a GsmCellLocation the cast throws, and LAC and cellID keep their
            // defaults.
            GsmCellLocation cellLocation2 = (GsmCellLocation) cellLocation;
            network.LAC = cellLocation2.getLac();
            network.cellID = cellLocation2.getCid();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        LocationManager locationManager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null)
        {
            boolean networkEnabled =
                locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Only the last fix the network provider already has is used, and no new location is
            // requested. Coordinates go out as Double.toString decimal strings and stay unset when
            // there is no fix.
            if (networkEnabled)
            {
                Location location = null;
                location =
                    locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                
                if (location != null)
                {
                    network.latitude = Double.toString(location.getLatitude());
                    network.longitude = Double.toString(location.getLongitude());
                }
            }
        }
        return network;
    }
}
