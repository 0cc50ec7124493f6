/*
 * Stores itself in a static field when the application starts, so getInstance gives null before
 * that. It holds the one category list that DataConnection refills in place, a public play counter
 * and a log helper.
 */
package kr.melmemex.hottube.data;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;

public class AppController extends Application {
    private static AppController instance;

    private ArrayList<CategoryData> categoryDatas = new ArrayList<>();

    public int playCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public ArrayList<CategoryData> getCategoryDatas() {
        return categoryDatas;
    }

    public static void Debug(String message) {
        Log.d("HotTube", message);
    }
}
