/*
 * Fills a BaseAdapter-backed list with AppList entries. Each row from list_appstore_exit2 shows
 * the name, a Glide-loaded icon, a blinking label, and a rating text with a matching star image.
 * Rows are recycled through a ViewHolder stored as the view's tag, so the lookups and the
 * animation load run only for newly inflated rows. The rating does not come from the data; it is
 * drawn at random on every getView call.
 */
package bravetor.photolab.cheesing.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bravetor.photolab.R;
import bravetor.photolab.cheesing.parser.AppList;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class AppList_AdapterExit2 extends BaseAdapter {

    private Activity activity;
    private ArrayList<AppList> appLists = new ArrayList<>();
    private double randomValue;
    /**
     * Bounds of the random rating; draws fall in [min, max).
     */
    private double max = 4.9;
    private double min = 4.3;

    public AppList_AdapterExit2(Activity activity, ArrayList<AppList> appLists) {
        this.activity = activity;
        this.appLists = appLists;
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the AppList, so callers that need the entry must
        // index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.list_appstore_exit2, parent, false);
            holder = new ViewHolder();
            holder.imgIcon = row.findViewById(R.id.imglogo);
            holder.imgStar = row.findViewById(R.id.ivStar);
            holder.txtname = row.findViewById(R.id.txtname);
            holder.txtRating = row.findViewById(R.id.txtRating);
            holder.txtInstall = row.findViewById(R.id.txtInstall);
            // The blink animation is attached only when a row is inflated; recycled rows keep the
            // one they already have.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            holder.txtInstall.setAnimation(animation);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.txtname.setText(appLists.get(position).getAppName());

        Glide.with(activity).load(appLists.get(position).getAppImage())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.imgIcon);


        // Each pass computes min + (max - min) * r with r in [0, 1), giving 4.3 up to just under
        // 4.9, then formats it to one decimal. For example, r = 0.6 gives 4.66, formatted as
        // "4.7". Locale.US keeps a dot as the separator so the string can equal the literals. The
        // loop runs once per list entry and each match overwrites the previous one, so the row
        // shows the last matching draw. A draw near the top that formats to "4.9" matches no
        // branch.
        Random r = new Random();
        String s = "";
        for (int i = 0; i < appLists.size(); i++) {
            randomValue = min + (max - min) * r.nextDouble();
            s = String.format(Locale.US, "%.1f", randomValue);
            Log.d("GifHeaderParser", "getView: string " + s);
            if (s.equals("4.8")) {
                holder.txtRating.setText("4.8");
                holder.imgStar.setImageResource(R.mipmap.fstar4_8);
            } else if (s.equals("4.7")) {
                holder.txtRating.setText("4.7");
                holder.imgStar.setImageResource(R.mipmap.fstar4_7);
            } else if (s.equals("4.6")) {
                holder.txtRating.setText("4.6");
                holder.imgStar.setImageResource(R.mipmap.fstar4_6);
            } else if (s.equals("4.5")) {
                holder.txtRating.setText("4.5");
                holder.imgStar.setImageResource(R.mipmap.fstar4_5);
            } else if (s.equals("4.4")) {
                holder.txtRating.setText("4.4");
                holder.imgStar.setImageResource(R.mipmap.fstar4_4);
            } else if (s.equals("4.3")) {
                holder.txtRating.setText("4.3");
                holder.imgStar.setImageResource(R.mipmap.fstar4_3);
            }
        }
        System.gc();

        return row;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imgIcon, imgStar;
        TextView txtname, txtRating, txtInstall;
    }

}
