/*
 * Uploads log files to the relay host as a timed job. connect() picks the log directory: a per-tag
 * folder on external storage when it is mounted, otherwise the app's private data entry. It first
 * gives every non-empty file a read_try marker in a sibling lock directory, then uploads each file
 * unless a write marker exists without a read_try marker. A successful upload empties the file and
 * deletes its read, read_try and write markers, and the last upload time is then saved through
 * SdkInfoStore. unlink() and interruptWorker() abort the HTTP post held in httpPost.
 */
package com.pelnelor.sdk.push.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import base.tina.core.log.TinaLog;
import base.tina.scheduler.AbstractTimedJob;

import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.storage.SdkInfoStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class LogUploadTask extends AbstractTimedJob {
    private String logTag;

    private Context appContext;

    SdkInfoStore sdkInfoStore = null;


    private HttpClient httpClient;
    private HttpPost httpPost;

    /**
     * Built once per instance from relayHost when the object is constructed.
     */
    private String uploadUrl = com.pelnelor.tina.android.env.Environment.relayHost + "/upload_log_file.htm";

    public LogUploadTask(Context appContext, String logTag) {
        super(0);
        this.logTag = logTag;
        this.appContext = appContext;
        sdkInfoStore = new SdkInfoStore(appContext);
    }

    @Override
    public final int getCode() {
        return -5;
    }

    @Override
    public final void connect() {
        try {
            TinaLog.info("pushsdk", "CheckLogFileTask");
            // The whole pass is skipped unless isNetworkAvailable confirms the permissions, a
            // Wi-Fi connection and a resolvable checkHost.
            if (isNetworkAvailable()) {
                boolean upload2SDCard = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                String logFileName;
                if (upload2SDCard) {
                    String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                    if (TextUtils.isEmpty(logTag)) {
                        logFileName = sdcardPath + "/TgxTina/Tina_log";
                    } else {
                        // Space, dash, colon, slash and dot in the tag become underscores. For
                        // example, the tag "a b:c" maps to the directory
                        // .../TgxTina/Tina_log/a_b_c/data.
                        logFileName = sdcardPath + "/TgxTina/Tina_log/" + logTag.replace(' ', '_').replace('-', '_').replace(':', '_').replace('/', '_').replace(".", "_") + "/data";
                    }
                } else {
                    // Without mounted external storage, the private files entry named data is used
                    // as the directory.
                    logFileName = appContext.getFileStreamPath("data").getAbsolutePath();
                }
                File f = new File(logFileName);
                // When the directory is missing nothing is uploaded and no upload time is
                // recorded.
                if (f.exists()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -1);
                    calendar.getTimeInMillis();
                    File[] logFiles = f.listFiles();
                    // First pass: each non-empty file gets a read_try marker before any upload
                    // starts; empty files are skipped.
                    for (File logFile : logFiles) {
                        if (logFile.length() <= 0) {
                            continue;
                        }
                        // Markers live in a lock directory two levels above the file. For
                        // .../tag/data/x the marker is .../tag/lock/xread_try. That directory must
                        // already exist, because createNewFile throws otherwise and the outer
                        // catch then ends the whole run.
                        File filelock = new File(logFile.getParentFile().getParentFile(), "lock");
                        String filePath = logFile.getAbsolutePath();
                        int i = filePath.lastIndexOf("/");
                        String fileName = filePath.substring(i + 1);
                        File readtryfile = new File(filelock, fileName + "read_try");
                        if (!readtryfile.exists()) {
                            readtryfile.createNewFile();
                        }
                    }
                    // Second pass: the network is rechecked for each file through NetworkUtil, and
                    // files are skipped while it reports no connection. Empty files are skipped
                    // again.
                    for (int i = 0; i < logFiles.length; i++) {
                        File logFile = logFiles[i];
                        logFile.lastModified();
                        if (!com.pelnelor.sdk.push.util.NetworkUtil.isNetworkAvailable(appContext) || logFile.length() == 0) {
                            continue;
                        }
                        File filelock = new File(logFile.getParentFile().getParentFile(), "lock");
                        String filePath = logFile.getAbsolutePath();
                        int lastIndex = filePath.lastIndexOf("/");
                        String fileName = filePath.substring(lastIndex + 1);
                        File writefile = new File(filelock, fileName + "write");
                        File readfile = new File(filelock, fileName + "read_try");
                        // A file is skipped only when it has a write marker but no read_try
                        // marker. Since the first pass gave every non-empty file a read_try
                        // marker, such files normally go to upload. An exception from upload ends
                        // the loop, and the upload time below is then not saved.
                        if (!(writefile.exists() && !readfile.exists())) {
                            upload(i, logFile);
                        }
                    }
                    new SdkInfoStore(appContext).updateLogUploadTime(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file's write marker, if present. Despite its name, the local readfile points at
     * the write marker.
     */
    private static void clearWriteLock(File logFile) {
        File filelock = new File(logFile.getParentFile().getParentFile(), "lock");
        String filePath = logFile.getAbsolutePath();
        int i = filePath.lastIndexOf("/");
        String fileName = filePath.substring(i + 1);
        File readfile = new File(filelock, fileName + "write");
        if (readfile != null && readfile.exists()) {
            readfile.delete();
        }
    }


    /**
     * Sends one log file as a multipart POST whose part is named after the client index in the
     * stored ClientRecord. It first clears any old write marker, then creates read and write
     * markers, which stay in place if the request fails. A non-200 status throws; resultCode 1000
     * in the JSON reply empties the file and removes all three markers.
     */
    private void upload(int i, File logFile) throws Exception {

        ClientRecord clientRecord = sdkInfoStore.getSdkInfo();
        clearWriteLock(logFile);

        //读锁定
        File filelock = new File(logFile.getParentFile().getParentFile(), "lock");
        String filePath = logFile.getAbsolutePath();
        int lastIndex = filePath.lastIndexOf("/");
        String fileName = filePath.substring(lastIndex + 1);
        File readfile = new File(filelock, fileName + "read");
        if (!readfile.exists()) {
            readfile.createNewFile();
        }
        //写锁定
        File writefile = new File(filelock, fileName + "write");
        if (!writefile.exists()) {
            writefile.createNewFile();
        }

        String url = uploadUrl;
        String cid = String.valueOf(clientRecord.getClientIndex());
        String filepath = logFile.getPath();
        if (url == null || filepath == null) {
            throw new NullPointerException("url == null || filePath == null.");
        } else {
            File file = new File(filepath);
            MultipartEntity entity = new MultipartEntity();
            FileBody fb = new FileBody(file);
            // The client index becomes the part name: an index of 42 sends a part named 42
            // carrying the file.
            FormBodyPart cb = new FormBodyPart(cid, fb);
            entity.addPart(cb);
            // A fresh client is created for each upload and kept only in a local variable. Only
            // httpPost is stored in a field, where unlink and interruptWorker can abort it.
            HttpClient client = new DefaultHttpClient();
            httpPost = new HttpPost(URI.create(url));
            httpPost.setEntity(entity);

            HttpResponse response = client.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // The error body is logged before throwing, and the exception ends the current connect
            // pass with this file's read and write markers still present.
            if (statusCode != HttpStatus.SC_OK) {
                TinaLog.error(null, "Http error : " + new String(EntityUtils.toByteArray(response.getEntity())));
                throw new Exception("Http response code is : " + response.getStatusLine().getStatusCode());
            }

            byte[] content = EntityUtils.toByteArray(response.getEntity());
            JSONObject reponseObj = new JSONObject(new String(content, "UTF-8"));
            TinaLog.info("PUSHSDK", "upload log : " + reponseObj);

            // With any other resultCode the file keeps its content and its read and write markers
            // remain.
            boolean success = reponseObj.optInt("resultCode") == 1000;
            if (success) {
                try {
                    // A FileWriter opened without append truncates the file, so writing an empty
                    // string empties the file rather than deleting it.
                    FileWriter fw = new FileWriter(logFile);
                    fw.write("");
                    fw.close();
                    //删除读锁定
                    File filelock2 = new File(logFile.getParentFile().getParentFile(), "lock");
                    String filePath2 = logFile.getAbsolutePath();
                    int i2 = filePath2.lastIndexOf("/");
                    String fileName2 = filePath2.substring(i2 + 1);
                    File readfile2 = new File(filelock2, fileName2 + "read");
                    if (readfile2 != null && readfile2.exists()) {
                        readfile2.delete();
                    }

                    File readfiletry = new File(filelock2, fileName2 + "read_try");
                    if (readfiletry != null && readfiletry.exists()) {
                        readfiletry.delete();
                    }

                    //写锁定
                    clearWriteLock(logFile);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when ACCESS_WIFI_STATE and INTERNET are both granted, the Wi-Fi connection
     * info has a BSSID, and checkHost resolves to a non-empty address. Any exception gives false.
     */
    private boolean isNetworkAvailable() {
        boolean ret = false;
        boolean permGranted = appContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED && appContext.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
        if (permGranted) {
            try {
                WifiManager wifiManager = ((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE));
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null || info.getBSSID() == null) {
                    ret = false;
                } else {
                    String ip = InetAddress.getByName(com.pelnelor.tina.android.env.Environment.checkHost).getHostAddress();  // may throw UnknownHostException
                    ret = !TextUtils.isEmpty(ip);
                }

            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public final void unlink() {
        if (httpPost != null) {
            httpPost.abort();
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }

        httpClient = null;

        super.unlink();
    }

    @Override
    public final void cancel() {
        repeating = true;
        super.cancel();
    }

    @Override
    public final void interruptWorker() {
        if (httpPost != null) {
            httpPost.abort();
        }
    }

}
