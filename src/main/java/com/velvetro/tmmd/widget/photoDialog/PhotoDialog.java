/*
 * Shows a list of image URLs in a pager, one full-window image per page loaded with Glide, with an
 * "n/total" label kept in step with the page. Missing arguments mean no images and page 0, and the
 * start page is clamped into the list. The dialog window is stretched to full size once shown.
 */
package com.velvetro.tmmd.widget.photoDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;

import java.util.ArrayList;

/**
 * Photos full screen, swiped one by one: arguments "imageData" (the URLs) and
 * "currentPosition" (the first one shown). A tap closes it.
 */
public class PhotoDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which happens after onCreate, for the
        // custom theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.ImageVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo, container, false);
        Bundle args = getArguments();
        final ArrayList<String> urls = args != null && args.getStringArrayList("imageData") != null
                ? args.getStringArrayList("imageData") : new ArrayList<>();
        int position = args != null ? args.getInt("currentPosition", 0) : 0;
        final TextView index = view.findViewById(R.id.tv_photo_index);
        ViewPager pager = view.findViewById(R.id.vp_photo);
        // Pages are the ImageViews themselves: instantiateItem adds the view and returns it as the
        // page key, isViewFromObject compares by identity, and destroyItem removes the view again.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int i) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Dismissing while allowing state loss avoids an exception if the tap lands after
                // the host has saved its state.
                image.setOnClickListener(v -> dismissAllowingStateLoss());
                Glide.with(image).load(urls.get(i)).into(image);
                parent.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int i, @NonNull Object o) {
                parent.removeView((View) o);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                index.setText((i + 1) + "/" + urls.size());
            }
        });
        // With 3 URLs and currentPosition 5, the start is 2 and the label reads 3/3. With no URLs,
        // min gives -1 and max lifts it to 0.
        int start = Math.max(0, Math.min(position, urls.size() - 1));
        pager.setCurrentItem(start, false);
        // The label is set here for the starting page. With no images it stays empty instead of
        // reading 1/0.
        index.setText(urls.isEmpty() ? "" : (start + 1) + "/" + urls.size());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This runs in onStart, after the dialog window exists and is shown; otherwise the
            // window keeps its wrap-content size.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
