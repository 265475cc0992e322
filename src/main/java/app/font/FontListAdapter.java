/*
 * Adapts the shared typeface list into a two-column list, where each row previews two consecutive
 * fonts with a sample word. Rows reuse their views through a holder; tapping a label applies that
 * font to the attached text view, records the index in its text drawer and highlights the chosen
 * label. The edit view must be set before any label is tapped.
 */
package app.font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miribex.piceditor.R;

import java.util.List;

import org.obvivex.instatextview.edit.TextFixedView;
import org.obvivex.instatextview.textview.InstaTextView;

public class FontListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list of Typeface objects taken from InstaTextView; a font's position in it is the index
     * stored in label tags and in selectedIndex.
     */
    private final List fontList;
    private final String sampleText;

    public FontListAdapter(Context context) {
        this.context = context;
        this.fontList = InstaTextView.getTfList();
        this.sampleText = "piceditor";
    }

    // Each row shows two fonts.
    @Override public int getCount() {
        return this.fontList.size() % 2 == 0 ? this.fontList.size() / 2
            : this.fontList.size() / 2 + 1;
    }

    /**
     * Returns the row index itself rather than a font; the fonts are looked up from fontList in
     * getView.
     */
    @Override public Object getItem(int i) {
        return i;
    }

    @Override public long getItemId(int i) {
        return i;
    }

    private static class ViewHolder {
        public TextView firstLabel;
        public TextView secondLabel;
    }

    private TextFixedView editView;

    public void setEditView(TextFixedView view) {
        this.editView = view;
    }

    /**
     * Holds a font index, not a row index, so row i checks it against 2i and 2i + 1.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        TextView firstLabel;
        TextView secondLabel;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
            firstLabel = holder.firstLabel;
            secondLabel = holder.secondLabel;
        } else {
            final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.text_font_item_view, null);
            firstLabel = (TextView) view.findViewById(R.id.font_name1);
            secondLabel = (TextView) view.findViewById(R.id.font_name2);
            holder = new ViewHolder();
            holder.firstLabel = firstLabel;
            holder.secondLabel = secondLabel;
            view.setTag(holder);
        }

        // True for every row below getCount, so the first label always gets a font.
        if (this.fontList.size() > i * 2) {
            firstLabel.setText(this.sampleText);
            firstLabel.setTypeface((Typeface) this.fontList.get(i * 2));
            firstLabel.setTag(i * 2);
            firstLabel.setOnClickListener(new FontSelectListener());
        }
        if (this.fontList.size() > i * 2 + 1) {
            secondLabel.setText(this.sampleText);
            secondLabel.setTypeface((Typeface) this.fontList.get(i * 2 + 1));
            secondLabel.setTag(i * 2 + 1);
            secondLabel.setOnClickListener(new FontSelectListener());
        } else {
            secondLabel.setText("");
            secondLabel.setTypeface(null);
            secondLabel.setTag(null);
            secondLabel.setOnClickListener(null);
        }

        // The selected font is drawn in the accent colour and the other label in white; both
        // labels are set on every call because recycled views keep their old colours.
        if (this.selectedIndex == i * 2) {
            firstLabel.setTextColor(Color.rgb(35, 188, 201));
            secondLabel.setTextColor(context.getResources().getColor(R.color.white));
        } else if (this.selectedIndex == i * 2 + 1) {
            firstLabel.setTextColor(context.getResources().getColor(R.color.white));
            secondLabel.setTextColor(Color.rgb(35, 188, 201));
        } else {
            firstLabel.setTextColor(context.getResources().getColor(R.color.white));
            secondLabel.setTextColor(context.getResources().getColor(R.color.white));
        }

        return view;
    }

    private class FontSelectListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            // The tag holds the font index set in getView; a label cleared on an odd last row has
            // no listener, so it never reaches this cast.
            int i = (Integer) v.getTag();
            // Looks the typeface up again from InstaTextView's list rather than from fontList, so
            // both must stay in the same order.
            FontListAdapter.this.editView.setTextTypeface(
                (Typeface) InstaTextView.getTfList().get(i));
            FontListAdapter.this.editView.getTextDrawer().setTypefaceIndex(i);
            // notifyDataSetChanged inside setSelectedIndex redraws the rows so the highlight moves
            // to the tapped label.
            setSelectedIndex(i);
        }
    }
}
