/*
 * Shows categories in a two-column grid, lets the user pick one, and hands the picked id to
 * MainActivity. doInit sets up the grid and asks the view model to load categories.
 * observeViewModel feeds each emitted list into the adapter. An item click records the id and
 * highlights that row, and the next-button path starts MainActivity with the id under "userSel"
 * and finishes this screen.
 */
package com.ly.zyzthkx.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import adapter.CategoryAdapter;

import com.ly.zyzthkx.base.BaseViewModel;
import com.ly.zyzthkx.bean.CategoriesBean;
import com.ly.zyzthkx.databinding.ActLaBinding;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.mzsyiz.toollib.CoreViewBindingActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import listener.ActivityListener;

public final class LaActivity extends CoreViewBindingActivity<ActLaBinding, BaseViewModel> {
    private final CategoryAdapter laAdapter = new CategoryAdapter();
    /**
     * Id of the picked category; if no item is tapped it stays 0, and 0 is what gets sent on.
     */
    private int userSel = 0;

    @Override
    public ActLaBinding getViewBinding() {
        ActLaBinding inflate = ActLaBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }


    @Override
    public void doInit() {
        getBinding().idRv.setLayoutManager(new GridLayoutManager(this, 2));
        getBinding().idRv.setAdapter(this.laAdapter);
        // Only starts the load; the list arrives later through the LiveData observed in
        // observeViewModel.
        getVm().getCategories();
    }


    @Override
    public void doEvent() {
        ActivityListener activitylistener = new ActivityListener(this);
        laAdapter.setOnItemClickListener(activitylistener);
        getBinding().idBtn.setOnClickListener(new ClickListener(this, 4));
    }

    //User Selection
    public static void onCategoryClick(LaActivity activity, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // position indexes the adapter's current items, which are the CategoriesBean lists
        // submitted in observeViewModel.
        CategoriesBean item = (CategoriesBean) adapter.getItems().get(position);
        activity.userSel = item.getId();
        activity.laAdapter.selectedPosition = position;
        // A full refresh redraws both the previously selected row and the new one, since the
        // adapter reads selectedPosition when it binds.
        activity.laAdapter.notifyDataSetChanged();
    }

    //Jump to MainActivity
    public static void onNextClick(LaActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity reads this key with a default of 0.
        intent.putExtra("userSel", activity.userSel);
        activity.startActivity(intent);
        // Removes this screen so the back stack goes no further than MainActivity.
        activity.finish();
    }

    @Override
    public void observeViewModel() {
        LiveData categoryListBean = getVm().getCategoryListBean();
        // The bridge invoke(Object) casts and returns Unit, and the typed invoke does the work.
        final class CategoryListAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                invoke((List) value);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(List<CategoriesBean> list) {
                Intrinsics.checkNotNull(list);
                // An empty list is ignored, so the adapter keeps whatever it already showed.
                if (list.size() > 0) {
                    LaActivity.this.laAdapter.submitList(list);
                }
            }

            public CategoryListAction() {
                // Arity 1, matching Function1.
                super(
                        1
                );
            }
        }
        CategoryListAction action = new CategoryListAction();
        // Bound to this activity's lifecycle, so updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        categoryListBean.observe(this, new FunctionObserver(action));
    }
}
