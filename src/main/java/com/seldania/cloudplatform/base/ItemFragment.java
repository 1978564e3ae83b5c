/*
 * Shows DummyContent.ITEMS in a RecyclerView through CommonRefreshAdapter, with empty, loading,
 * failed and end views and simulated paging. newInstance stores a column count in the arguments,
 * and onCreate reads it. onInitView then chooses a linear or grid layout from that count before
 * attaching the adapter. Each load-more request waits two seconds. It then reports one failure
 * once the item count reaches PAGE_SIZE, reports the end at a count of 100 or more, and otherwise
 * adds ten generated items. The hosting context must implement OnListFragmentInteractionListener,
 * or attaching throws.
 */
package com.seldania.cloudplatform.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.dummy.DummyContent;
import com.seldania.cloudplatform.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ItemFragment extends BaseFragment {

    /**
     * Key shared by newInstance, which writes the column count, and onCreate, which reads it.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Stays 1, a single-column list, when no arguments were set.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;

    private CommonRefreshAdapter mAdapter;
    /**
     * True until the first simulated failure, so the failure happens only once and the next
     * request can load a page.
     */
    private boolean isFailed = true;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemFragment() {
    }

    @Override
    public int setLayoutViewId() {
        return R.layout.fragment_item_list;
    }

    @Override
    public void onInitView(@NonNull View view) {
        // The list is set up only when the layout root is the RecyclerView itself; requestData
        // runs either way.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 0 or less also gives the linear layout.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            mAdapter = new CommonRefreshAdapter(getContext(), DummyContent.ITEMS,true);
            // Inflated against the RecyclerView's parent with attach set to false, so it gets that
            // parent's layout params without being added to it.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
            mAdapter.setEmptyView(emptyView);
            mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
            mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
            mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean isRetry) {
                    // isRetry is not read, so first loads and retries take the same path.
                    loadMore();
                }
            });

            mAdapter.setOnItemClickListener(new OnItemClickListener<DummyContent.DummyItem>() {
                @Override
                public void onItemClick(ViewHolder viewHolder, DummyContent.DummyItem dummyItem, int position) {
                    Toast.makeText(getContext(), dummyItem.content, Toast.LENGTH_SHORT).show();

                }
            });

            recyclerView.setAdapter(mAdapter);
        }
        requestData();
    }

    /**
     * Stores the column count in the fragment arguments, which onCreate reads back into
     * mColumnCount.
     */
    public static ItemFragment newInstance(int columnCount) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach sets it back to null.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void requestData() {
    }

    /**
     * Builds text that grows with position; for example, 2 gives the header line plus two detail
     * lines.
     */
    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    private void loadMore() {

        // The Handler uses the looper of the thread that calls loadMore, and the runnable runs
        // there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Example: at a count of 10 with isFailed true, the first request fails; the next
                // request at 10 appends ten items.
                if (mAdapter.getItemCount() >= Constants.PAGE_SIZE && isFailed) {
                    isFailed = false;
                    mAdapter.loadFailed();
                } else if (mAdapter.getItemCount() >= 100) {
                    mAdapter.loadEnd();
                } else {
                    List<DummyContent.DummyItem> entities = new ArrayList<>();
                    for (int i = 0; i < Constants.PAGE_SIZE; i++) {
                        // Ids restart at "0" on every page, so they repeat across pages.
                        entities.add(new DummyContent.DummyItem(String.valueOf(i),"Item " + (i ),makeDetails(i )));
                    }
                    mAdapter.setLoadMoreData(entities);
                }
            }
        }, 2000);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }
}
