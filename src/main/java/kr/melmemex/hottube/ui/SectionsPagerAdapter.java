package kr.melmemex.hottube.ui;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kr.melmemex.hottube.data.AppController;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;

    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        AppController.Debug("SectionsPagerAdapter - getItem(position) : " + position);

        // The page index doubles as the category position in AppController's list.
        return PlaceholderFragment.newInstance(position, mContext);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below getCount, or get throws.
        return AppController.getInstance().getCategoryDatas().get(position).title;
    }

    @Override
    public int getCount() {
        // One page per category; an empty list shows no pages.
        return AppController.getInstance().getCategoryDatas().size();
    }

    // 데이터 변경 시 페이지를 다시 만들도록 항상 POSITION_NONE 반환
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
