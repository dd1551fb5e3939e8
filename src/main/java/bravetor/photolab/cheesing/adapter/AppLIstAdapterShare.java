/*
 * Binds a list of AppList entries into cards inflated from list_appstore_share, each showing the
 * app's name and icon. Tapping a card opens that entry's URL with an ACTION_VIEW intent. The
 * adapter keeps the caller's list by reference, and the click handler reads the entry through
 * getAdapterPosition when the tap happens rather than the position used at bind time.
 */
package bravetor.photolab.cheesing.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.photolab.R;
import bravetor.photolab.cheesing.parser.AppList;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppLIstAdapterShare extends RecyclerView.Adapter<AppLIstAdapterShare.AppListViewHolder> {

    ArrayList<AppList> appLists = new ArrayList<>();

    Context context;
    View view;
    LayoutInflater layoutInflater;

    /**
     * The passed list replaces the empty initial list without being copied, so changes the caller
     * makes show up after a notify call. The inflater is created once here and reused for every
     * row.
     */
    public AppLIstAdapterShare(Context context, ArrayList<AppList> listArrayList) {
        this.context = context;
        this.appLists = listArrayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.list_appstore_share, parent, false);
        AppListViewHolder viewholder = new AppListViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.txtAppName.setText(appLists.get(position).getAppName());

        // Glide loads the icon as a bitmap, center-cropped to the ImageView, and shows the
        // launcher icon until the load completes.
        Glide.with(context).load(appLists.get(position).getAppImage())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.ivApp);

    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        TextView txtAppName;
        ImageView ivApp;
        LinearLayout cvApp;
        CardView card_view;

        public AppListViewHolder(View itemView) {
            super(itemView);

            txtAppName = itemView.findViewById(R.id.txtName);
            // Setting the selected state is what lets a marquee ellipsize on this TextView, if the
            // layout sets one, scroll a long name.
            txtAppName.setSelected(true);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);

            // The listener is attached once per holder, not on every bind, which is why it looks
            // up the current entry at click time.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no installed app can handle the URL, startActivity throws
                    // ActivityNotFoundException and a long toast is shown instead of the app
                    // crashing.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
