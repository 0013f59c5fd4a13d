/*
 * Saves a list of domain strings to one file in the app's files directory using Java object
 * serialization, and reads it back. Neither method uses its Context argument. Both use the paths
 * captured from XXSDKContext when the class is loaded, so XXSDKContext must already hold a context
 * at that point.
 */
package com.zennolio.gamesdk.net.service;

import android.content.Context;
import android.util.Log;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DomainUtils {
    private static File mDirFile = XXSDKContext.getContext().getFilesDir();
    private static File mFile = new File(XXSDKContext.getContext().getFilesDir() + File.separator + "xinxinDomain.ini");

    /***
     *
     * @param context
     * @Msg 获取保存在本地的域名
     *
     */
    public static List<String> getDomainUrls(Context context) {
        // Only the directory is checked; a missing file throws inside the try, and the catch turns
        // that into an empty list.
        if (!mDirFile.exists()) {
            return new ArrayList<String>();
        }
        try (FileInputStream fileInputStream = new FileInputStream(mFile);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            // An unchecked cast: whatever object the file holds is returned as a List<String>.
            return (List<String>) objectInputStream.readObject();
        } catch (Exception e) {
            Log.e("xinxin", e.toString());
            return new ArrayList<String>();
        }
    }

    /***
     *
     * @param context
     * @param domainUrls 设置域名保存到本地
     */
    public static void setDomainUrls(Context context, List<String> domainUrls) {
        try {
            // The file is created here only along with a missing directory; otherwise
            // FileOutputStream creates it.
            if (!mDirFile.exists()) {
                mDirFile.mkdirs();
                if (!mFile.exists()) {
                    mFile.createNewFile();
                }
            }
            // Overwrites the whole file with the new list; any failure is logged and swallowed, so
            // callers cannot tell the save failed.
            FileOutputStream outputStream = new FileOutputStream(mFile);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(domainUrls);
            outputStream.close();
            objectOutputStream.close();
        } catch (
                Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

}
