/*
 * One pager page that lists the videos of one category. newInstance puts the page index in the
 * arguments, and onCreate copies it into currentCategoryPosition and the view model. onCreateView
 * builds the list with Adapter_Video and then observes the view model, so each delivered index
 * starts a video fetch. When message 101 reaches the handler, the adapter is pointed at
 * currentCategoryPosition and redrawn, so videoAdapter has to exist before that message arrives.
 */
package kr.melmemex.hottube.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.melmemex.hottube.R;
import kr.melmemex.hottube.data.AppController;
import kr.melmemex.hottube.network.DataConnection;

public class PlaceholderFragment extends Fragment {

    /**
     * The hosting Activity, taken again whenever the view is made.
     */
    private Context mContext;

    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private PageViewModel pageViewModel;

    RecyclerView video_RV;
    Adapter_Video videoAdapter;

    /**
     * A Handler built without a Looper uses the Looper of the constructing thread. Message codes
     * other than 101 are ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 101: // 비디오 받아오기
                    // The position is set before the refresh so that getItemCount and the rebinds
                    // read the newly fetched category.
                    videoAdapter.setCategoryPosition(currentCategoryPosition);
                    videoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * This stays 0 when the fragment has no arguments.
     */
    int currentCategoryPosition = 0;

    public static PlaceholderFragment newInstance(int index, Context context) {
        AppController.Debug("PlaceholderFragment - newInstance(index) : " + index);

        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);

        // Only the Bundle index is restored when the system recreates the fragment. This field is
        // not restored.
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the model to this fragment gives each page its own index.
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);

        int currentIndex = 0;
        if (getArguments() != null) {
            currentIndex = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        // Example: newInstance(2, ctx) leads here to currentCategoryPosition 2 and setIndex(2),
        // and the observer later gets 2.
        currentCategoryPosition = currentIndex;
        // LiveData keeps this value, so the observer added in onCreateView receives it once the
        // view lifecycle is started.
        pageViewModel.setIndex(currentIndex);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContext = getActivity();
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        video_RV = root.findViewById(R.id.video_RV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        video_RV.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The adapter starts on the argument's category, so rows appear right away only if its
        // videos are already loaded.
        videoAdapter = new Adapter_Video(mContext, handler, currentCategoryPosition);
        video_RV.setAdapter(videoAdapter);
        video_RV.addItemDecoration(dividerItemDecoration);
        video_RV.setItemAnimator(new DefaultItemAnimator());

        AppController.Debug("PlaceholderFragment - onCreateView(index) : " + currentCategoryPosition);

        // The view is the lifecycle owner here. Each delivered index starts a video fetch for
        // that category, and its completion posts message 101 to handler. position must index an
        // existing category.
        pageViewModel.getPosition().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                AppController.Debug("PlaceholderFragment - onChanged(integer) : " + position);
                DataConnection.getVideoDatas(mContext, handler, AppController.getInstance().getCategoryDatas().get(position).id, position);
                // Message 101 reads this field to choose the category the adapter shows.
                currentCategoryPosition = position;
            }
        });
        return root;
    }
}
