/*
 * Both public calls give fetch a query, a message code, the list to refill and a reader for one
 * JSON item. fetch downloads and parses on a new thread into a private list, then posts to the
 * handler. Any failure still refills the list, leaving it empty, and sends the message, so
 * receivers read the list rather than expect data.
 */
package kr.melmemex.hottube.network;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import kr.melmemex.hottube.R;
import kr.melmemex.hottube.data.AppController;
import kr.melmemex.hottube.data.CategoryData;
import kr.melmemex.hottube.data.VideoData;

/**
 * Reads the video service's Data API on a thread of its own. The handler's thread replaces the
 * list and handles the message in one step, so no layout sees the list before its adapter.
 */
public class DataConnection {
    /** Message 100 follows the new category list. */
    public static void getCategoryDatas(Context context, Handler handler) {
        fetch(context, handler, "videoCategories?part=snippet&regionCode=KR", 100,
                AppController.getInstance().getCategoryDatas(), new Item<CategoryData>() {
            public CategoryData read(JSONObject item) throws Exception {
                CategoryData data = new CategoryData();
                data.id = item.getString("id");
                data.title = item.getJSONObject("snippet").getString("title");
                return data;
            }
        });
    }

    /** Message 101 follows the category's new video list. */
    public static void getVideoDatas(Context context, Handler handler, String categoryId, int position) {
        // position is checked on the calling thread against the current category list, so it must
        // be below its size or this throws before any request; categoryId goes in unencoded.
        fetch(context, handler, "videos?part=snippet&chart=mostPopular&regionCode=KR&videoCategoryId=" + categoryId + "&maxResults=50",
                101, AppController.getInstance().getCategoryDatas().get(position).videoDatas, new Item<VideoData>() {
            public VideoData read(JSONObject item) throws Exception {
                JSONObject snippet = item.getJSONObject("snippet");
                VideoData data = new VideoData();
                data.id = item.getString("id");
                data.title = snippet.getString("title");
                // A missing field throws here, and fetch then drops the whole batch, not just this
                // item.
                data.imgPath = snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                return data;
            }
        });
    }

    private interface Item<T> {
        T read(JSONObject item) throws Exception;
    }

    private static <T> void fetch(Context context, final Handler handler, String query, final int what,
                                  final ArrayList<T> list, final Item<T> item) {
        // The api.url system property replaces the base address, which must end in a slash; the
        // key comes from the api_key string resource.
        final String address = System.getProperty("api.url", "https://www.googleapis.com/youtube/v3/")
                + query + "&key=" + context.getString(R.string.api_key);
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<T> result = new ArrayList<>();
                try {
                    // The \A delimiter makes next() return the whole body as one token; an error
                    // status such as 404 makes openStream throw, which ends in an empty list.
                    Scanner in = new Scanner(new URL(address).openStream(), "UTF-8").useDelimiter("\\A");
                    JSONArray items = new JSONObject(in.next()).getJSONArray("items");
                    in.close();
                    for (int i = 0; i < items.length(); i++) result.add(item.read(items.getJSONObject(i)));
                } catch (Exception e) {
                    AppController.Debug("DataConnection - " + address + " : " + e);
                    // Drops the items read before the failure, e.g. two of five, so the published
                    // list is either complete or empty.
                    result.clear();
                }
                handler.post(new Runnable() {
                    public void run() {
                        // The shared list is changed only here, on the handler's thread.
                        list.clear();
                        list.addAll(result);
                        handler.dispatchMessage(handler.obtainMessage(what));
                    }
                });
            }
        }).start();
    }
}
