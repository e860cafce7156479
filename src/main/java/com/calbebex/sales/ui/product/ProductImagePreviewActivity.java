/*
 * Full-screen, swipeable viewer for a list of image names from the "image_preview" extra, starting
 * at the "position" extra. The "module" extra chooses the server folder for each page: expense,
 * complaint, or product content by default. For "user_expense", a local "file_url" extra can be
 * loaded instead. Dot indicators follow the selected page, and tapping any image toggles the
 * action bar and the immersive system-UI flags.
 */
package com.calbebex.sales.ui.product;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.TouchImageView;

import in.calbebex.sales.R;

import java.io.File;
import java.util.ArrayList;

public class ProductImagePreviewActivity extends AppCompatActivity {
    Context context;
    private String companyCode;
    String productName;
    ArrayList<String> imageUrls;
    private int position;
    private String module = "";
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    ImageView[] pageIndicators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_preview);
        // The application context is used for settings, inflation and Picasso; it needs no
        // reference to this activity.
        context = getApplicationContext();
        companyCode = SessionPrefs.getFileTenant(context);
        if (getIntent() != null) {
            imageUrls = getIntent().getStringArrayListExtra("image_preview");
            productName = getIntent().getStringExtra("name");
            // Start page; defaults to 0 and is applied only after the indicators and their
            // listener exist.
            position = getIntent().getIntExtra("position", 0);
            // Normalised to an empty string so the module comparisons in the adapter never run on
            // null.
            module = TextUtils.isEmpty(getIntent().getStringExtra("module")) ? "" : getIntent().getStringExtra("module");
        }
        View toolbarView = findViewById(R.id.product_image_preview_toolbar);
        setSupportActionBar(toolbarView.findViewById(R.id.toolbar));
        TextView toolbarText = toolbarView.findViewById(R.id.toolbar_title_textview);
        toolbarText.setText(productName == null ? getString(R.string.product_image_preview_title) : productName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        indicatorLayout = findViewById(R.id.preview_image_indicator);
        viewPager = findViewById(R.id.image_preview_view_pager);
        // The adapter reads imageUrls, so a missing "image_preview" extra leaves it null and the
        // screen cannot build its pages.
        viewPager.setAdapter(new ImagePreviewAdapter());
        setupIndicators();
        // The page listener is already attached at this point, so starting on a later page moves
        // the highlight off dot 0.
        viewPager.setCurrentItem(position);
    }

    /**
     * Builds one dot per image in indicatorLayout and marks dot 0 first, matching the pager's
     * initial page.
     */
    private void setupIndicators() {
        pageIndicators = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            pageIndicators[i] = new ImageView(this);
            pageIndicators[i].setImageResource(R.drawable.page_indicator_non_selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            indicatorLayout.addView(pageIndicators[i], params);
        }
        // An empty image list leaves no dot at index 0 to select.
        pageIndicators[0].setImageResource(R.drawable.page_indicator_selected);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    pageIndicators[i].setImageResource(R.drawable.page_indicator_non_selected);
                }
                pageIndicators[position].setImageResource(R.drawable.page_indicator_selected);
            }
        });
    }

    /**
     * Each call inverts the current state, so two taps return to the starting layout.
     */
    public void toggleImmersiveMode() {
        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // The screen counts as full screen only when the immersive-sticky bit is already set; for
        // example, with flags 0 the action bar is hidden and both flags are switched on.
        boolean fullScreen = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
        if (getSupportActionBar() != null) {
            if (fullScreen) {
                getSupportActionBar().show();
                AppLogger.logDebug("Turning immersive mode mode off. ");
            } else {
                getSupportActionBar().hide();
                AppLogger.logDebug("Turning immersive mode mode on.");
            }
        }
        // Flip the fullscreen and immersive-sticky flags
        int newUiOptions = uiOptions;
        // XOR flips each flag without touching other bits; each flag is applied only from the API
        // level that defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(newUiOptions);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each page is a single TouchImageView, which is both the added view and the page key.
     */
    private class ImagePreviewAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires row_image_preview's root to be a TouchImageView.
            if (container != null)
                container.removeView((TouchImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated root is used directly as the page, so the layout root must be that
            // image view type.
            ImageView previewImage = (TouchImageView) LayoutInflater.from(context).inflate(R.layout.row_image_preview, container, false);
            RequestCreator imageRequest;
            // The module's string value selects which tenant upload folder is used; other values
            // fall through to product content.
            if (module.equals("user_expense")) {
                // The same local file from the intent is used for whichever page is being built.
                String filePath = getIntent().getStringExtra("file_url");
                if (!TextUtils.isEmpty(filePath)) {
                    File image = new File(filePath);
                    // If the path names a file that does not exist, no request is made and the
                    // view keeps whatever the layout gives it.
                    if (image.exists()) {
                        imageRequest = Picasso.with(context).load(image);
                        imageRequest.error(R.drawable.ic_no_image);
                        imageRequest.placeholder(R.drawable.ic_no_image);
                        imageRequest.into(previewImage);
                    }
                } else {
                    // An empty file_url means the image is on the server, so the list entry for
                    // this page is used under the expense folder.
                    imageRequest = Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.salesportal.example/upload/") + companyCode + "expense/content/" + imageUrls.get(position));
                    imageRequest.error(R.drawable.ic_no_image);
                    imageRequest.placeholder(R.drawable.ic_no_image);
                    imageRequest.into(previewImage);
                }
            } else if (module.equals("complaint")) {
                // Complaint images come from the complaint content folder, keyed by this page's
                // list entry.
                imageRequest = Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.salesportal.example/upload/") + companyCode + "complaint/content/" + imageUrls.get(position));
                imageRequest.error(R.drawable.ic_no_image);
                imageRequest.placeholder(R.drawable.ic_no_image);
                imageRequest.into(previewImage);
            } else {
                // Products load the "content" size, unlike the medium size used on the detail
                // screen.
                imageRequest = Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.salesportal.example/upload/") + companyCode + "product/content/" + imageUrls.get(position));
                imageRequest.error(R.drawable.ic_no_image);
                imageRequest.placeholder(R.drawable.ic_no_image);
                imageRequest.into(previewImage);
            }
            container.addView(previewImage);
            // Tapping any page toggles immersive mode for the whole activity, not only for that
            // page.
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleImmersiveMode();
                }
            });
            return previewImage;
        }
    }
}
