/*
 * Holds a page index as LiveData: setIndex stores it, and getPosition passes each stored value
 * unchanged through an identity map to observers.
 */
package kr.melmemex.hottube.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class PageViewModel extends ViewModel {

    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    private LiveData<Integer> mPosition = Transformations.map(mIndex, new Function<Integer, Integer>() {
        @Override
        public Integer apply(Integer input) {
            return input;
        }
    });

    public void setIndex(int index) {
        // setValue has to run on the main thread and notifies active observers.
        mIndex.setValue(index);
    }

    public LiveData<Integer> getPosition() {
        return mPosition;
    }
}
