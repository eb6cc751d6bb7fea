/*
 * Fetches a list of sensitive words from a server, caches it as a text file in the app's cache
 * directory, and reads it back as a list. initcontext must be called before saveWordsToCache or
 * readSensitiveWords, because both take the cache directory from the static context field. init
 * builds a signed GET URL from a millisecond timestamp and a random nonce. Its success callback
 * hands the response's "words" array to saveWordsToCache. readSensitiveWords later returns one
 * trimmed entry per line of that same file.
 */
package com.selvevik.game.api.SensitiveWords;

import android.content.Context;

import com.data.api.utils.LogUtils;
import com.data.api.utils.NetUtil;
import com.data.api.utils.SignUtils;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.RandomUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProhibitWordsData {

    private static Context context;

    public static void initcontext(Context appContext) {
        context = appContext;
    }

    public static void init(String url, String secureKey) {
        String ts = String.valueOf(System.currentTimeMillis());
        String nonce = RandomUtil.genEightToSixteenStr();

        // The sorted map holds only ts and nonce, in key order, as input for SignUtils.sign. The
        // resulting sign is added only to the query parameters, never to the signed set.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("ts", ts);
        params.put("nonce", nonce);

        HashMap<String, String> httpparams = new HashMap<String, String>();
        httpparams.put("ts", ts);
        httpparams.put("nonce", nonce);
        String sign = SignUtils.sign(params, secureKey);
        httpparams.put("sign", sign);
        // The three parameters are encoded as UTF-8 and appended after a '?' to the given url.
        final String httpurl = url + "?" + IOUtil.encodeParameters(httpparams, "utf-8");
        LogUtils.d("prohibit_words_version  httpurl " + httpurl);

        NetUtil.getSMNotBase64(httpurl, new NetUtil.NetListener() {
            @Override
            public void onResponse(JSONObject t) {
                try {
                    LogUtils.d("prohibit_words_version  t " + t);
                    // A response without a "words" array throws JSONException, which is only
                    // printed. In that case the existing cache file is left as it was.
                    JSONArray wordsArray = t.getJSONArray("words");
                    saveWordsToCache(wordsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String msg) {

            }
        });
    }

    public static void saveWordsToCache(JSONArray wordsArray) {
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String fileName = "sensitive_words.txt";
        File file = new File(cacheDir, fileName);
        // The file is rewritten from scratch on each save, with every word followed by a newline
        // so readSensitiveWords can split entries by line. Any exception, including a
        // non-string-convertible array element, is logged and stops the write, leaving only the
        // words written so far.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            for (int i = 0; i < wordsArray.length(); i++) {
                String word = wordsArray.getString(i);
                fos.write(word.getBytes());
                fos.write("\n".getBytes());
            }
            fos.flush();
            LogUtils.d("敏感词已成功保存至:" + file.getAbsolutePath());
        } catch (Exception e) {
            LogUtils.d("保存文件时发生错误:" + e.getMessage());
        }
    }

    public static List<String> readSensitiveWords() {
        List<String> sensitiveWords = new ArrayList<>();
        File cacheDir = context.getCacheDir();
        File sensitiveWordsFile = new File(cacheDir, "sensitive_words.txt");
        // When the file has never been saved, or the path is a directory, an empty list is
        // returned rather than null.
        if (sensitiveWordsFile.exists() && sensitiveWordsFile.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(sensitiveWordsFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is trimmed, but blank lines are still added as empty strings.
                    sensitiveWords.add(line.trim());
                }
            } catch (IOException e) {
                LogUtils.d("读取文件时发生错误:" + e.getMessage());
            }
        } else {
            LogUtils.d("敏感词文件不存在:" + sensitiveWordsFile.getAbsolutePath());
        }
        return sensitiveWords;
    }

}
