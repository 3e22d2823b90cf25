/*
 * Backs an ExpandableListView of FAQ entries. parentList holds question titles and answerList
 * holds the answers at the same indexes. Each group has exactly one child, and getChild returns
 * that group's answer regardless of childPosition. Group rows show the title with an arrow and a
 * background color that follow the expanded state, while child rows render the answer as HTML.
 * Both view types reuse convertView by keeping a holder in the view's tag.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.jinocustomer.R;

import java.util.ArrayList;

public class ExpandableFaqAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<String> parentList;
    private View.OnClickListener _onClickListener;
    /**
     * Needs at least as many entries as parentList, because getChild indexes it by group position.
     */
    private ArrayList<String> answerList;

    public ExpandableFaqAdapter(Context context, ArrayList<String> listDataHeader,
                                ArrayList<String> listDataChild, View.OnClickListener onClickListener) {
        this._context = context;
        this.parentList = listDataHeader;
        this.answerList = listDataChild;
        this._onClickListener = onClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has one child; for example, group 2 with
        // child 0 returns answerList element 2.
        return answerList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        // A recycled view already carries its ChildViewHolder in its tag, so findViewById runs
        // only when a row is first inflated.
        if (convertView == null) {
            LayoutInflater infalInflater =
                    (LayoutInflater) this._context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.list_child_faq_item, null);
            holder = new ChildViewHolder();

            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        setDataToChildView(getChild(groupPosition, childPosition), holder);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Fixed at one, so every question expands to a single answer row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ParentViewHolder holder;

        if (convertView == null) {
            LayoutInflater infalInflater =
                    (LayoutInflater) this._context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.child_parent_faq, null);
            holder = new ParentViewHolder();

            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.imvExpand = convertView.findViewById(R.id.imvExpand);
            holder.llParent = convertView.findViewById(R.id.llParent);
            holder.viewBottom = convertView.findViewById(R.id.viewBottom);

            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        // Both branches set the arrow and the color, because a recycled group view may still carry
        // the other state.
        if (isExpanded) {
            holder.imvExpand.setImageDrawable(_context.getResources().getDrawable(R.drawable.arrowup));
            holder.llParent.setBackgroundColor(_context.getResources().getColor(R.color.greencolor));
        } else {
            holder.imvExpand.setImageDrawable(_context.getResources().getDrawable(R.drawable.arrow_down_small));
            holder.llParent.setBackgroundColor(_context.getResources().getColor(R.color.blue));
        }

        holder.txtTitle.setText(((String) getGroup(groupPosition)));

        return convertView;
    }

    /**
     * A non-String object fails the cast with ClassCastException. That exception is caught and
     * printed, and the text view keeps its previous contents.
     */
    private void setDataToChildView(Object object, ChildViewHolder holder) {
        try {
            String stringObject = (String) object;

            // Html.fromHtml(String) without flags is deprecated from API 24; there,
            // FROM_HTML_MODE_LEGACY gives the same block separation as the older call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // For 24 and above
                holder.txtName.setText(Html.fromHtml(stringObject, Html.FROM_HTML_MODE_LEGACY));
            } else {
                // For below 24
                holder.txtName.setText(Html.fromHtml(stringObject));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected, so tapping them triggers no child click handling.
        return false;
    }

    private class ParentViewHolder {

        private TextView txtTitle;
        private ImageView imvExpand;
        private LinearLayout llParent;
        private View viewBottom;
    }

    public class ChildViewHolder {
        TextView txtName;
        ImageView imvNo;
    }
}
