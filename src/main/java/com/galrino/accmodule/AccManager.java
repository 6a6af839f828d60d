/*
 * Runs a license check on a background thread as soon as it is constructed. The constructor loads
 * saved state from AccDbHelper and starts the task. doInBackground decrypts authCode with
 * DesCipher, splits it into a date and an optional greeting, then either checks the date locally
 * or asks the server through RegisterRequest. onPostExecute shows the greeting toast at most once
 * per saved day and stores that day. The shared result, greeting, lastDate and checkedToday fields
 * carry state between these steps.
 */
package com.galrino.accmodule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccManager extends AsyncTask<Void, Void, AccResult> implements AccConstants {

    private AccResult result;
    private String authCode;
    private Context context;

    private boolean debug = false;
    private AccDbHelper dbHelper;
    private String lastDate;
    private boolean checkedToday;
    private String greeting;

    public void loadStats() {
        // Reads the stored row into dbHelper's fields, then copies the date out so the day check
        // below uses it.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.loadRecord(db);
        lastDate = dbHelper.getCurTime();

        String today = new SimpleDateFormat(DATE_PATTERN).format(new Date());
        // True only when the flag was saved as true and the saved date is today; the flag is false
        // in the freshly seeded row, so a first run is never counted as checked.
        checkedToday = dbHelper.isFirstRun() && lastDate.equals(today);
    }

    /**
     * Writes the date and sets the flag to true, so the next loadStats on the same day yields
     * checkedToday true. The in-memory fields are not updated here.
     */
    public void saveStats(String curTime) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.updateRecord(db, curTime, true);
    }

    public AccManager(Context context, String authCode) {
        // Default outcome, kept if no branch below replaces it.
        result = new AccResult(false, "未知错误");
        this.authCode = authCode;
        this.context = context;

        //init db
        dbHelper = new AccDbHelper(context, "accinfo.db", null, 1);

        // State must be loaded before execute, because onPostExecute reads lastDate and
        // checkedToday.
        loadStats();

        // AsyncTask.execute must be called on the main thread, so the object has to be constructed
        // there. Each instance can run only once.
        this.execute();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    protected AccResult doInBackground(Void... params) {

        if (!TextUtils.isEmpty(authCode)) {

            // Cleared first so that a greeting from an earlier run cannot reach onPostExecute when
            // this run fails.
            greeting = "";

            String limit = "";
            try {
                DesCipher decipher = new DesCipher();
                String deCode = decipher.decryptHex(authCode);
                limit = deCode;
            } catch (Exception e) {
                Log.e(TAG, "execute():" + e.toString());
                // On a decryption failure limit stays empty, so the branches below are skipped and
                // this result is returned.
                result = new AccResult(false, "许可解析异常");
            }

            if (!TextUtils.isEmpty(limit)) {
                // The separator is the literal text "~|~"; the pipe is escaped because split takes
                // a regex.
                String[] pieces = limit.split("~\\|~");
                if (pieces.length >= 1) {

                    // With no separator the whole decrypted text is treated as the date.
                    String dateStr = limit;
                    if (pieces.length > 1) {
                        dateStr = pieces[0];
                    }

                    // This exact date string sends the check to the server instead of comparing
                    // dates locally.
                    if (dateStr.equals("2999-12-31")) {
                        RegisterRequest request = new RegisterRequest(context, authCode);
                        result = request.checkRegistration();
                    } else {
                        Date timeNow = new Date();

                        // The third argument is a date formatted from a fixed millisecond
                        // timestamp. It must not be later than today, and the license date must be
                        // at least one day after today.
                        boolean isTimeValid = AccUtils.isDateValid(dateStr,
                                new SimpleDateFormat(DATE_PATTERN).format(timeNow),
                                (String) DateFormat.format(DATE_PATTERN,
                                        Long.parseLong("1555554474827")));

                        if (!isTimeValid) {
                            result = new AccResult(false, "时间检测不通过");
                        } else {
                            result = new AccResult(true, "");

                            String greetBuf = "";
                            if (pieces.length > 1) {
                                greetBuf = pieces[1];
                            }

                            if (!TextUtils.isEmpty(greetBuf)) {

                                // The greeting is a decimal integer whose big-endian bytes are GBK
                                // text; for example "200" becomes the bytes 0x00 and 0xC8, because
                                // toByteArray adds a sign byte when the top bit is set.
                                byte[] buf = new BigInteger(greetBuf).toByteArray();
                                try {
                                    greeting = new String(buf, "GBK");
                                    // After GBK decoding, the text is URL-decoded again so that
                                    // percent-escapes inside it become characters.
                                    greeting = URLDecoder.decode(greeting, "GBK");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Reached when splitting leaves no pieces, such as when the text consists only
                    // of separators.
                    result = new AccResult(false, "不合法的许可");
                }
            }
        } else {
            result = new AccResult(false, "无效的许可");
        }

        return result;
    }

    @Override
    protected void onPostExecute(AccResult result) {
        super.onPostExecute(result);

        if (TextUtils.isEmpty(lastDate)) {
            loadStats();
        }

        String today = new SimpleDateFormat(DATE_PATTERN).format(new Date());
        // When the stored date is an earlier day, reloading gives checkedToday false, so the
        // greeting below is shown and today is saved.
        if (!lastDate.equals(today)) {
            loadStats();
        }

        if (!TextUtils.isEmpty(greeting)) {
            // Together with saveStats, this limits the toast to once per calendar day across runs.
            if (!checkedToday) {
                AccUtils.showToast(context, greeting + "专供版本！");
                saveStats(today);
            }
        }
    }

}
