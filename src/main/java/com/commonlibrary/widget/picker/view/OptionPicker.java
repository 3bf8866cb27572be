/*
 * Builds a bottom dialog by hand from the builder's settings: a button bar, a one-pixel divider
 * and two side-by-side ListViews 240 dp tall, each backed by an OptionAdapter. setData fills the
 * left adapter and resets both selections. Tapping a left row selects it and, through the Runnable
 * hooked to firstAdapter, reloads the right column from secondItems at that index with its
 * selection back at 0. Confirm reads the two adapters' selected fields. The builder stays shared,
 * and the adapters read its colours and sizes each time a row is drawn.
 */
package com.commonlibrary.widget.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.commonlibrary.widget.picker.builder.OptionPickerBuilder;
import com.commonlibrary.widget.picker.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level picker at the bottom of the screen: a first-level list (e.g. provinces) beside the
 * second-level list of the chosen item (e.g. its cities), under a bar with cancel, the title and
 * confirm. Confirm tells the listener both positions (the third is always 0) and closes.
 */
public class OptionPicker extends Dialog {

    /**
     * Kept so show() and the row views can still read colours and sizes after construction.
     */
    private final OptionPickerBuilder options;
    private final OptionAdapter firstAdapter = new OptionAdapter();
    private final OptionAdapter secondAdapter = new OptionAdapter();
    /**
     * Held as passed to setData. An empty list makes confirm report nothing.
     */
    private List<?> firstItems = new ArrayList<>();
    /**
     * Entry i is the list shown on the right while left row i is selected. An outer list with
     * fewer entries than the left column just gives an empty right column for the extra rows.
     */
    private List<? extends List<?>> secondItems = new ArrayList<>();

    public OptionPicker(OptionPickerBuilder builder) {
        super(builder.context);
        options = builder;
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.backgroundColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", options.cancelColor, options.cancelSize);
        TextView title = text(context, options.title, options.textColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        // Uses cancelSize like the cancel text. It is final so the click listener can pass it as
        // the reported view.
        final TextView confirm = text(context, "确定", options.confirmColor, options.cancelSize);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all width left by cancel and confirm, so
        // its text centres between them.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        View line = new View(context);
        line.setBackgroundColor(options.dividerColor);
        // One raw pixel high, not converted from dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout lists = new LinearLayout(context);
        // Equal weights split the width in half between the two columns.
        lists.addView(list(context, firstAdapter), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lists.addView(list(context, secondAdapter), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Fixed height of 240 dp converted to pixels; each ListView scrolls within it.
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 240)));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener is told. Example: left row 2 and
                // right row 1 chosen gives onOptionSelect(2, 1, 0, confirm).
                dismiss();
                if (options.listener != null && !firstItems.isEmpty()) {
                    options.listener.onOptionSelect(firstAdapter.selected, secondAdapter.selected, 0, confirm);
                }
            }
        });
        // Only the left column has a hook; choosing a right row just repaints its highlight.
        firstAdapter.setOnSelect(new Runnable() {
            @Override
            public void run() {
                showSecondLevel();
            }
        });
    }

    /** The first-level items and, for each of them, its second-level items. */
    public void setData(List<?> options1Items, List<? extends List<?>> options2Items) {
        firstItems = options1Items;
        secondItems = options2Items;
        firstAdapter.items = options1Items;
        // Reset so an old index can't point past a shorter new list.
        firstAdapter.selected = 0;
        firstAdapter.notifyDataSetChanged();
        // Loads the right column for left row 0.
        showSecondLevel();
    }

    @Override
    public void show() {
        // The window is adjusted after super.show(). A solid background, bottom gravity and full
        // width make it a bottom sheet whose height follows the content.
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(options.backgroundColor));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showSecondLevel() {
        int first = firstAdapter.selected;
        // Example: with three second-level lists, selecting left row 3 gives an empty right
        // column.
        secondAdapter.items = first < secondItems.size() ? secondItems.get(first) : new ArrayList<>();
        // Each new left choice starts the right column at its first row.
        secondAdapter.selected = 0;
        secondAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one column. A tap goes to adapter.select, which stores the position, redraws the
     * highlight and runs any hook.
     */
    private ListView list(Context context, final OptionAdapter adapter) {
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(options.dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.select(position);
            }
        });
        return list;
    }

    /**
     * sizeSp goes to setTextSize, which treats it as sp. Every view gets 12 dp padding on all
     * sides.
     */
    private static TextView text(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * applyDimension returns a float and the cast truncates it. Example: 240 dp at density 1.5
     * gives 360 px.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** One level: its items as text, the chosen one in the confirm colour. */
    private class OptionAdapter extends BaseAdapter {

        /**
         * Replaced whole by setData or showSecondLevel rather than edited in place.
         */
        List<?> items = new ArrayList<>();
        /**
         * Index of the highlighted row. It starts at 0 and is reset to 0 whenever the list is
         * replaced.
         */
        int selected;
        private Runnable onSelect;

        void setOnSelect(Runnable onSelect) {
            this.onSelect = onSelect;
        }

        /**
         * Order matters: the position is stored before the hook runs, so showSecondLevel reads the
         * new left selection.
         */
        void select(int position) {
            selected = position;
            notifyDataSetChanged();
            if (onSelect != null) {
                onSelect.run();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is offered. New views get padding and the text
            // size from text().
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : text(parent.getContext(), "", options.textColor, options.textSize);
            Object item = items.get(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            view.setGravity(Gravity.CENTER);
            // The colour is set on every bind, so a recycled row that was highlighted gets the
            // plain colour again.
            view.setTextColor(position == selected ? options.confirmColor : options.textColor);
            return view;
        }
    }
}
