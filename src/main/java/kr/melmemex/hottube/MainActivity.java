/*
 * Shows one ViewPager page per category through SectionsPagerAdapter and starts the category
 * download when created. DataConnection refills the shared category list and then delivers message
 * 100 on the main thread, where the handler only makes the adapter recount its pages.
 */
package kr.melmemex.hottube;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import kr.melmemex.hottube.network.DataConnection;
import kr.melmemex.hottube.ui.SectionsPagerAdapter;

public class MainActivity extends FragmentActivity {
    SectionsPagerAdapter sectionsPagerAdapter;

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: // 카테고리 받아오기
                    // The adapter is never null here, because onCreate assigns it before the
                    // download that sends this message starts.
                    sectionsPagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        DataConnection.getCategoryDatas(this, handler);
    }
}
