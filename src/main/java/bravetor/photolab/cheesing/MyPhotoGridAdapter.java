/*
 * Backs a grid of saved photos whose file paths sit in a static list shared by every instance of
 * this adapter. Each cell shows a thumbnail loaded through Glide and has three actions. Tapping
 * the image opens it in a translucent full-screen dialog, the share icon sends the file through a
 * system chooser, and the delete icon asks for confirmation before removing the file from storage
 * and from the list. Row views are recycled through a holder kept in each view's tag, while the
 * click listeners are rebound on every call so they use the current position.
 */
package bravetor.photolab.cheesing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import bravetor.photolab.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MyPhotoGridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Activity activity;

    /**
     * Static, so the latest constructor call replaces it for all instances; the list passed in is
     * held by reference, so removals made here also shrink the caller's list.
     */
    public static ArrayList<String> filepath = new ArrayList<String>();
    /**
     * Caches the three child views of one cell so a recycled view skips the findViewById lookups.
     */
    private static class Holder {

        ImageView imageIcon;
        ImageView imgShare;
        ImageView imgDelete;
    }

    public MyPhotoGridAdapter(Activity activity, ArrayList<String> filepath) {
        this.activity = activity;
        MyPhotoGridAdapter.filepath =filepath;
    }

    @Override
    public int getCount() {
        return filepath.size();
    }

    /**
     * Returns the position boxed as an Integer, not the path; the path is read from filepath
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        View view=convertView;
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.gridphoto,parent, false);
            holder = new Holder();

            // Each cell is half the screen wide and the screen height divided by 2.3 tall; on a
            // 1080 x 1920 display that gives 540 x 834, since 1920 / 2.3 = 834.78 is truncated by
            // the int cast.
            AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(width/2 , (int)(height/2.3));//changing_dimensions_of.img_percentage.
            view.setLayoutParams(layoutParams);

            holder.imageIcon = view.findViewById(R.id.imgIcon);
            // setClipToOutline exists only from API 21, so older devices skip it and draw the
            // image unclipped.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.imageIcon.setClipToOutline(true);
            }

            holder.imgDelete = view.findViewById(R.id.imgDelete);
            holder.imgShare = view.findViewById(R.id.imgShare);

            // Storing the holder in the tag lets the else branch recover it when this view comes
            // back as convertView.
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Listeners are replaced on each bind because a recycled view may now show another
        // position, and each anonymous listener captures the position it was created with.
        holder.imageIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = (int) (metrics.heightPixels * 1.0);
                int screenWidth = (int) (metrics.widthPixels * 1.0);

                // The window feature must be requested before setContentView adds content to the
                // dialog.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setContentView(R.layout.fullscreenimage);
                dialog.getWindow().setLayout(screenWidth, screenHeight);
                dialog.setCanceledOnTouchOutside(true);
                ImageView imagfull = dialog.findViewById(R.id.imgDisplay);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imagfull.setClipToOutline(true);
                }

                imagfull.setImageURI(Uri.parse(filepath.get(position)));

                dialog.show();
            }

        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath.get(position))));
                activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });

       holder. imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        activity);

                alertDialogBuilder.setMessage("Do you want to delete this photo?");
                alertDialogBuilder.setPositiveButton("DELETE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                                // Removes the file if present, drops its path from the shared
                                // list, asks the media scanner to rescan the old path, then
                                // redraws the grid; a file already gone still has its entry
                                // removed.
                                File fD = new File(filepath.get(position));
                                if (fD.exists()) {
                                    fD.delete();
                                }
                                filepath.remove(position);
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(fD)))));
                                notifyDataSetChanged();
                                // When the last photo is deleted the grid is empty and a toast
                                // says so.
                                if (filepath.size() == 0) {
                                    Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                alertDialogBuilder.setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        /*** Load image using Glide... ***/
        Glide.with(activity).load(filepath.get(position)).asBitmap().into(holder.imageIcon);
        System.gc();
        return view;
    }
}
