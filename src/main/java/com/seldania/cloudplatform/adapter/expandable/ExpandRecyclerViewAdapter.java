/*
 * Flattens a list of survey questions into one RecyclerView list in which each question row is
 * followed by one row per option. setmData copies the questions into dataList. setShowingDatas
 * then rebuilds showingDatas, the mixed row list, and childDatas, which holds each question's
 * options at the same index as in dataList. Every adapter callback reads showingDatas by position.
 * getItemViewType picks the row kind from the element's class, and onBindViewHolder maps the
 * position back to a question index and an option index by searching dataList and childDatas.
 * Tapping an option only reports to the listener; the selection circles change only when rows are
 * bound again.
 */
package com.seldania.cloudplatform.adapter.expandable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.httplibrary.entity.SurveyOption;
import com.seldania.cloudplatform.httplibrary.entity.SurveyQuestion;

import java.util.ArrayList;
import java.util.List;

public class ExpandRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Questions in the caller's order; an index here is the group position passed to the listener
     * and shown as the question number minus one.
     */
    private List<SurveyQuestion> dataList;
    private Context context;
    /**
     * Raw list because it mixes SurveyQuestion and SurveyOption rows. Example: question A with
     * options a1 and a2, then question B with no options, gives [A, a1, a2, B], which is four
     * rows.
     */
    private List showingDatas = new ArrayList();
    /**
     * Entry i is the option list of dataList entry i, and may be null when that question has no
     * options.
     */
    private List<List<SurveyOption>> childDatas;

    public ExpandRecyclerViewAdapter(Context context, OnItemOptionChangedListener listener) {
        this.context = context;
        this.dataList = new ArrayList<>();
        this.listener = listener;
        // Builds empty row lists so getItemCount returns 0 before setmData is called.
        setShowingDatas();
    }

    /**
     * Only the ordinals are used, as view type ints: parent is 0 and child is 1.
     */
    public enum Item_Type{
        RECYCLEVIEW_ITEM_TYPE_PARENT,
        RECYCLEVIEW_ITEM_TYPE_CHILD,
    }

    //事件处理接口，选项被点击时通知列表页面
    public interface OnItemOptionChangedListener {
        public void onItemOptionChanged(int parentIndex ,int childIndex,
                                        SurveyQuestion parentData , SurveyOption childData);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    public void setmData(List<SurveyQuestion> mData) {
        if(null == dataList){
            dataList = new ArrayList<>();
        }
        dataList.clear();
        dataList.addAll(mData);
        setShowingDatas();
        notifyDataSetChanged();
    }

    /**
     * Must run after every change to dataList and before notifying, because every callback indexes
     * into showingDatas.
     */
    private void setShowingDatas(){
        if(null != showingDatas){
            showingDatas.clear();
        }else{
            showingDatas = new ArrayList();
        }
        if(null == childDatas){
            childDatas = new ArrayList<>();
        }
        childDatas.clear();
        int i = 0;
        for(SurveyQuestion parentData : dataList){
            // Here i always equals the current size, so this appends and keeps childDatas aligned
            // with dataList.
            childDatas.add(i ,parentData.getOptions());
            showingDatas.add(parentData);
            // Only a non-empty option list adds rows, so a question without options takes a single
            // row.
            if(null != parentData && null != parentData.getOptions() && !parentData.getOptions().isEmpty()){
                showingDatas.addAll(parentData.getOptions());
            }
            i++;
        }
    }

    //根据列表项的position获取父data的index
    private int getGroupPosition(int position){
        // A question row is found in dataList by equals. An option row falls through to the first
        // question whose option list contains it. Example with [A, a1, a2, B]: position 2 gives 0
        // and position 3 gives 1.
        Object itemData = showingDatas.get(position);
        if(itemData instanceof SurveyQuestion){
            for(int i = 0; i < dataList.size(); i++){
                SurveyQuestion data = dataList.get(i);
                if(data.equals(itemData)){
                    return i;
                }
            }
        }
        for(int i = 0 ; i < childDatas.size(); i++){
            List<SurveyOption> childData = childDatas.get(i);
            // A question without options has a null entry here.
            if(null != childData && childData.contains(itemData)){
                return i;
            }
        }
        return -1;
    }

    //根据列表项的position获取childData的index
    private int getChildPosition(int groupPosition, int position){
        // For a question row indexOf finds nothing and gives -1, as does a question without
        // options. Only option rows use the value.
        Object itemData = showingDatas.get(position);
        // Stays 0 only when childDatas.get throws, for example for a group position of -1; the
        // exception is then logged. Example: position 2 (a2) in group 0 gives indexOf 1.
        int childIndex = 0;
        try{
            List<SurveyOption> childData = childDatas.get(groupPosition);
            childIndex = null == childData ? -1 : childData.indexOf(itemData);
        }catch(IndexOutOfBoundsException e){
            Log.e("",e.getMessage());
        }
        return childIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        // Compared against the ordinals that getItemViewType returns; any other view type leaves
        // the holder null.
        if(viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_PARENT.ordinal()){
            View parentView = LayoutInflater.from(context).inflate(R.layout.item_survey_parent_layout, parent, false);
            mViewHolder = new ViewHolderParent(parentView);
        }else if (viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_CHILD.ordinal()){
            View childView = LayoutInflater.from(context).inflate(R.layout.item_survey_child_layout, parent, false);
            mViewHolder = new ViewHolderChild(childView);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object itemData = showingDatas.get(position);
        // Both positions are computed for every row kind, so a question row also gets a child
        // position, which is -1.
        final int groupPosition = getGroupPosition(position);
        final int childPosition = getChildPosition(groupPosition,position);
        // The question that owns this row; option rows read its selected id, and the click passes
        // it to the listener.
        final SurveyQuestion currentParentData = dataList.get(groupPosition);
        if(holder instanceof ViewHolderParent){
            ViewHolderParent viewHolderParent = (ViewHolderParent) holder;
            SurveyQuestion parentData = (SurveyQuestion) itemData;
            // Shows the question number, counted from 1.
            viewHolderParent.questionIndex.setText((groupPosition + 1) + "");
            viewHolderParent.questionText.setText(parentData.getQuestion());
        }else if(holder instanceof ViewHolderChild){
            ViewHolderChild viewHolderChild = (ViewHolderChild) holder;
            final SurveyOption option = (SurveyOption) itemData;
            Integer selectedOptionId = currentParentData.getSelectOptionId();
            // Compared as int values because both ids are Integer objects. A null selected id
            // means no answer yet, so every option shows the unselected circle.
            if(null != selectedOptionId && selectedOptionId.intValue() == option.getId().intValue()){
                viewHolderChild.answerSelector.setBackgroundResource(R.mipmap.zbbdon_circle);
            }else{
                viewHolderChild.answerSelector.setBackgroundResource(R.mipmap.zbbd_circle);
            }
            viewHolderChild.answerText.setText(option.getContent());
            // A fresh listener on each bind captures this row's indexes, so a recycled view
            // reports the row it currently shows.
            viewHolderChild.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(null != listener)
                        listener.onItemOptionChanged(groupPosition ,childPosition ,currentParentData ,option);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        Object itemData = showingDatas.get(position);
        // Any element that is not a question is an option row.
        if(itemData instanceof SurveyQuestion){
            return Item_Type.RECYCLEVIEW_ITEM_TYPE_PARENT.ordinal();
        }else{
            return Item_Type.RECYCLEVIEW_ITEM_TYPE_CHILD.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return null==showingDatas?0:showingDatas.size();
    }

    public class ViewHolderParent extends RecyclerView.ViewHolder {

        public TextView questionIndex;
        public TextView questionText;
        public View itemView;

        public ViewHolderParent(View itemView) {
            super(itemView);
            this.itemView = itemView;
            questionIndex = (TextView) itemView.findViewById(R.id.question_index);
            questionText = (TextView) itemView.findViewById(R.id.question_text);
        }
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {

        private TextView answerSelector;
        private TextView answerText;
        public View itemView;

        public ViewHolderChild(View itemView) {
            super(itemView);
            this.itemView = itemView;
            answerSelector = (TextView) itemView.findViewById(R.id.answer_selector);
            answerText = (TextView) itemView.findViewById(R.id.answer_text);
        }
    }

    /**
     * May be null; the option click checks it before calling.
     */
    private OnItemOptionChangedListener listener;

}
