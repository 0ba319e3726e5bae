/*
 * Lets the user style a piece of text in a live preview and turn it into a bitmap that is handed
 * to Edit_Activity. onCreate binds the views and wires every control: typing mirrors the input
 * into previewText, seek bars set size, letter spacing and a shadow, and four tabs switch between
 * a format panel, a font grid, a color grid and a shader panel. Color choices clear any paint
 * shader and shader choices override the color, so whichever was picked last is what shows. The
 * shadow controls share four fields that are re-applied together on every change. A banner ad is
 * loaded into a container during onCreate and follows the activity's resume, pause and destroy
 * calls.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Views.LetterSpacingTextView;
import com.google.android.gms.ads.AdView;
import com.startapp.mediation.admob.StartappAdapter;

import androidx.appcompat.app.ActionBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import unnamed.AssetNames;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ColorAdapter;
import unnamed.ColorCancelListener;
import unnamed.ColorChangeListener;
import unnamed.ColorDialogBuilder;
import unnamed.ColorOkListener;
import yuku.ambilwarna.AmbilWarnaDialog;
import unnamed.ColorShape;
import com.google.android.gms.ads.InterstitialAd;
import unnamed.ShaderAdapter;
import androidx.core.view.ViewCompat;

public class Text_Activity extends AppCompatActivity
{
    public Button candyButton;

    /**
     * Set to this activity in onCreate; the shadow color dialog is built from it.
     */
    public Context context;
    public TextView colorTab;
    public EditText textInput;
    public TextWatcher textWatcher;
    /**
     * Preset colors for grid positions 0 to 7; colorImages has one more entry, so position 8 has
     * no preset here and goes to the custom picker instead.
     */
    public int[] textColors;
    public final int[] colorImages;
    public TextView formatTab;
    public TextView fontsTab;
    public ScrollView fontPanel;
    public LinearLayout shaderLayout;
    public LinearLayout shadowColorLayout;
    /**
     * Asset font file names in the same order as the branches in FontItemClickListener;
     * FontAdapter takes its row count from this array, so a new font needs an entry here and a
     * matching branch there.
     */
    public final String[] fontFiles;
    public GridView fontGrid;
    public GridView colorGrid;
    public GridView shaderGrid;
    public LinearLayout adContainer;
    public LetterSpacingTextView previewText;
    public TextView shaderTab;

    /**
     * Selects which static image array the shader grid reads: 0 for candyImages, 1 for
     * metalImages, 2 for textImages. It defaults to 0, matching the candy adapter installed in
     * onCreate.
     */
    public int shaderType;
    public ShaderAdapter shaderAdapter;
    /**
     * Last bitmap decoded from the shader grid; it becomes the source of the BitmapShader set on
     * previewText's paint.
     */
    public Bitmap shaderBitmap;
    public Button metalButton;
    public Button textButton;
    public SeekBar sizeSeekBar;
    public SeekBar letterSpacingSeekBar;
    /**
     * Starting color for the custom picker; only a custom pick updates it, so tapping a preset
     * leaves the picker opening at the last custom color, red at first.
     */
    public int textColor;
    /**
     * Initial color of the shadow color dialog; nothing in this class changes it after the
     * constructor, so the dialog opens at this value each time rather than at the last chosen
     * shadowColor.
     */
    public int shadowPickerColor;
    /**
     * Shadow state shared by the color dialog and three seek bars; each control changes one of
     * shadowColor, shadowRadius, shadowDx or shadowDy and re-applies all four, so the others keep
     * their last values.
     */
    public int shadowColor;

    public int shadowRadius; // for blur
    /**
     * Offsets come straight from the X and Y seek bar progress with no scaling; while shadowRadius
     * is still 0 a shadow layer draws nothing, so offsets become visible only after the blur bar
     * is moved.
     */
    public int shadowDx, shadowDy;
    public SeekBar shadowBlurSeekBar;
    public SeekBar shadowXSeekBar;
    public SeekBar shadowYSeekBar;


    /**
     * Checked in onOptionsItemSelected; when it is null or not loaded, the sticker is delivered at
     * once without showing an ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Banner created by loadBannerAd; the lifecycle methods forward resume, pause and destroy to
     * it when it exists.
     */
    public AdView adView;

    /**
     * Initializes the arrays, the watcher and the default colors before onCreate runs; the watcher
     * touches previewText and textInput only when text changes, which can happen only after
     * onCreate has attached it and bound both views.
     */
    public Text_Activity()
    {
        textColors = new int[]{
                Color.parseColor("#0084FF"),
                Color.parseColor("#20CEF5"),
                Color.parseColor("#FFC300"),
                Color.parseColor("#FA3C4C"),
                Color.parseColor("#019587"),
                Color.parseColor("#13CF13"),
                Color.parseColor("#FF7E29"),
                Color.parseColor("#E68585")
        };
        // the last entry opens the custom color picker
        colorImages = new int[]{
                R.mipmap.color1,
                R.mipmap.color2,
                R.mipmap.color3,
                R.mipmap.color4,
                R.mipmap.color5,
                R.mipmap.color6,
                R.mipmap.color7,
                R.mipmap.color8,
                R.mipmap.color
        };
        textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable ed) {
            }

            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Copies the whole input each time rather than applying the changed range, so the
                // preview always equals the field's current text.
                previewText.setText(textInput.getText().toString());
            }
        };
        fontFiles = new String[]{
                "creative1.otf",
                "creative2.ttf",
                "creative3.ttf",
                "creative4.TTF",
                "creative5.ttf",
                "creative6.ttf",
                "creative7.ttf",
                "creative8.ttf",
                "creative9.ttf",
                "creative10.TTF",
                "creative11.ttf",
                "creative12.ttf",
                "creative13.ttf",
                "creative14.TTF",
                "creative15.ttf",
                "creative16.otf"
        };

        // Default text color before any pick; it only seeds the custom picker and is not applied
        // to previewText here.
        textColor = Color.RED;
        shadowPickerColor = Color.WHITE;
        shadowColor = Color.WHITE;
    }

    /**
     * Twelve shader images per category; the shader grid is rebuilt over one of these arrays, so a
     * grid position indexes into the array that shaderType names.
     */
    public static int[] candyImages = {R.mipmap.g1, R.mipmap.g2, R.mipmap.g3, R.mipmap.g4, R.mipmap.g5, R.mipmap.g6, R.mipmap.g7, R.mipmap.g8, R.mipmap.g9, R.mipmap.g10, R.mipmap.g11, R.mipmap.g12};
    public static int[] metalImages = {R.mipmap.g13, R.mipmap.g14, R.mipmap.g15, R.mipmap.g16, R.mipmap.g17, R.mipmap.g18, R.mipmap.g19, R.mipmap.g20, R.mipmap.g21, R.mipmap.g22, R.mipmap.g23, R.mipmap.g24};
    public static int[] textImages = {R.mipmap.g25, R.mipmap.g26, R.mipmap.g27, R.mipmap.g28, R.mipmap.g29, R.mipmap.g30, R.mipmap.g31, R.mipmap.g32, R.mipmap.g33, R.mipmap.g34, R.mipmap.g35, R.mipmap.g36};

    /**
     * Shows the AmbilWarna picker seeded with textColor. On OK the paint shader is removed first,
     * because a shader on the paint overrides the text color, then the color is applied and stored
     * so the next picker opens at it; cancel changes nothing.
     */
    public void openColorPicker() {
        AmbilWarnaDialog ambilWarnaDialog =new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // color is the color selected by the user.
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
            }
        });
        ambilWarnaDialog.show();

    }

    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        return  activeNetworkInfo!=null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Builds a banner AdView, adds it to adContainer and requests an ad with extras for the
     * StartappAdapter mediation adapter. adContainer must already be bound, which onCreate does
     * just before calling this. The view stays GONE until onAdLoaded makes it visible, so a failed
     * load leaves no empty banner space inside the container.
     */
    public final void loadBannerAd() {
        ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        // A generated id gives this view, created in code rather than from the layout, a unique id
        // in the hierarchy.
        adView.setId(ViewCompat.generateViewId());

        adContainer.addView(adView, adParams);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                // do nothing

            }

            @Override
            public void onAdClosed()
            {
                Log.e("#clos","clos");

            }

            @Override
            public void onAdFailedToLoad(int error)
            {
                // error is the SDK's numeric load error code; it is only logged, and the banner
                // stays hidden.
                Log.e("#fail",""+error);
            }

            @Override
            public void onAdImpression() {
                // do nothing
            }

            @Override
            public void onAdLeftApplication()
            {
                Log.e("#lft","lft");
            }

            @Override
            public void onAdLoaded()
            {
                Log.e("#load","load");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened()
            {
                Log.e("#open","open");
            }
        };
        adView.setAdListener(adListener);
        adView.setVisibility(View.GONE);

        if (adView == null) {
            return;
        }

        // Extras read by the StartappAdapter mediation adapter: an ad tag, 3D banner mode and a
        // minimum CPM of 0.01.
        Bundle startAppBundle = new StartappAdapter.Extras.Builder()
                .setAdTag("bannerTagFromAdRequest")
                .enable3DBanner()
                .setMinCPM(0.01)
                .toBundle();

        AdRequest.Builder builder = new AdRequest.Builder();
        // The bundle is keyed by the adapter class, so it is delivered to that mediation adapter.
        builder.addNetworkExtrasBundle(StartappAdapter.class, startAppBundle);
        // load the ad
       adView.loadAd(builder.build());
    }



    /**
     * Returns to Edit_Activity instead of simply popping this screen; FLAG_ACTIVITY_CLEAR_TOP
     * brings an Edit_Activity already in the task to the top with the activities above it removed,
     * and finish() closes this screen even when a new Edit_Activity was started instead.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {

        Intent intent=new Intent(Text_Activity.this,Edit_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.textactivity);


        // Container visibility follows connectivity at creation time only; the banner request
        // below is made either way.
        adContainer = (LinearLayout) findViewById(R.id.linerdata);
        if (isNetworkAvailable()) {

            adContainer.setVisibility(View.VISIBLE);

        } else {
            adContainer.setVisibility(View.GONE);
        }


        loadBannerAd();

        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The custom toolbar title view gets the font named by AssetNames.DEFAULT_FONT.
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), AssetNames.DEFAULT_FONT);
        textView.setTypeface(boldTypeface);

        setSupportActionBar(toolbar);
        // Clearing the action bar title after setSupportActionBar keeps the toolbar's own title
        // text from showing next to the custom title view.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();

        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }

        this.textInput = (EditText) this.findViewById(R.id.txtContent);
        // The watcher is attached before previewText is bound on the next line; adding a listener
        // dispatches no change, so no callback can run in between.
        this.textInput.addTextChangedListener(this.textWatcher);
        this.previewText = (LetterSpacingTextView) this.findViewById(R.id.txtPreview);
        this.fontPanel = (ScrollView) findViewById(R.id.FontFormate);
        this.formatTab = (TextView) this.findViewById(R.id.btnFormat);
        this.fontsTab = (TextView) this.findViewById(R.id.btnFonts);
        this.shaderTab = (TextView) this.findViewById(R.id.btnShader);
        this.colorTab = (TextView) this.findViewById(R.id.btnColor);

        letterSpacingSeekBar = (SeekBar) findViewById(R.id.seekbar1);
        letterSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Raw progress is passed unscaled to LetterSpacingTextView.setLetterSpacing.
                previewText.setLetterSpacing(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        sizeSeekBar = (SeekBar) findViewById(R.id.sb_size);

        // setProgress runs before the listener is attached, so this starting value does not resize
        // the preview; its size stays as the layout defines until the bar is moved.
        sizeSeekBar.setProgress(20);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 so the smallest size is 10 sp: progress 0 gives 10 sp, progress 20 gives
                // 30 sp.
                previewText.setTextSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // shadow

        shadowColorLayout = (LinearLayout) findViewById(R.id.shadowcolor);
        shadowColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a new shadow color dialog on each tap: flower shape, density 12, opening
                // at shadowPickerColor. Only the OK listener changes state; the change and cancel
                // listeners do nothing, so browsing colors in the dialog does not alter the
                // preview.
                ColorDialogBuilder colorDialogBuilder = ColorDialogBuilder.create(Text_Activity.this.context);
                        colorDialogBuilder.setTitle("Choose color");
                        colorDialogBuilder.setColor(shadowPickerColor);
                        colorDialogBuilder.setShape(ColorShape.Shape.FLOWER);
                        colorDialogBuilder.setDensity(12);
                        colorDialogBuilder.setColorChangeListener(new ColorChangeListener() {
                            @Override
                            public void onColorChanged(int color) {

                            }
                        });

                        colorDialogBuilder.setColorCancelListener(new ColorCancelListener() {
                            @Override
                            public void onColorCancelled(int color) {
                                // cancel was selected by the user
                            }
                        });


                        colorDialogBuilder.setOkButton("Ok", new ColorOkListener()
                        {
                                    @Override
                                    public void onOk(DialogInterface dialog, int color, Integer[] allColors)
                        {
                                        // color is the color selected by the user.
                                        shadowColor = color;
                                        // Re-applies the shadow with the new color and the current
                                        // radius and offsets.
                                        previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                                    }
                                }
                        );

                        colorDialogBuilder.setCancelButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // cancel was selected by the user
                            }
                        });
                        colorDialogBuilder.build().show();
            }
        });

        shadowBlurSeekBar = (SeekBar) findViewById(R.id.shadowblur);
        shadowBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress;
                // Example: blur at 5 with X at 3 and Y at 0 gives setShadowLayer(5, 3, 0,
                // shadowColor).
                previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        shadowXSeekBar = (SeekBar) findViewById(R.id.shadowx);
        shadowXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowDx = progress;
                // Only dx changes here; radius, dy and color keep their last values.
                previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        shadowYSeekBar = (SeekBar) findViewById(R.id.shadowy);

        shadowYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowDy = progress;
                // Only dy changes here; radius, dx and color keep their last values.
                previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        this.fontGrid = (GridView) this.findViewById(R.id.lstFonts1);
        // The activity is passed both as the owner used to inflate rows and as the context used to
        // load font assets.
        FontAdapter fontAdapter = new FontAdapter(this, this, this.fontFiles);
        this.fontGrid.setAdapter(fontAdapter);
        this.fontGrid.setOnItemClickListener(new FontItemClickListener(this));
        this.colorGrid = (GridView) this.findViewById(R.id.gridview_color);
        // ColorAdapter shows the nine colorImages entries; ColorItemClickListener maps positions 0
        // to 7 onto textColors and position 8 onto the custom picker.
        this.colorGrid.setAdapter(new ColorAdapter(getApplicationContext(), colorImages));
        this.colorGrid.setOnItemClickListener(new ColorItemClickListener(this));

        shaderLayout = (LinearLayout) findViewById(R.id.shader_layout);
        shaderGrid = (GridView) findViewById(R.id.gridview_shader);
        // Starts on candyImages to match shaderType's default of 0.
        shaderAdapter = new ShaderAdapter(getApplicationContext(), candyImages);
        shaderGrid.setAdapter(shaderAdapter);
        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The array read here must be the one the grid was built from; the candy, metal
                // and text buttons set shaderType and rebuild the adapter together to keep the two
                // in step.
                if (shaderType == 0) {
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), candyImages[position]);
                } else if (shaderType == 1) {
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), metalImages[position]);
                } else if (shaderType == 2) {
                    shaderBitmap = BitmapFactory.decodeResource(getResources(), textImages[position]);
                }
                // MIRROR tiling repeats the image flipped in both directions to cover text wider
                // or taller than the bitmap. The shader replaces the text color until a color pick
                // clears it, and invalidate is needed because changing the paint directly does not
                // itself trigger a redraw.
                previewText.getPaint().setShader(new BitmapShader(shaderBitmap,  Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
                previewText.invalidate();
            }
        });

        candyButton = (Button) findViewById(R.id.candy);
        candyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each category button changes shaderType and replaces the adapter as one step;
                // changing only one of them would make grid taps decode from a different array
                // than the one displayed.
                shaderType = 0;
                shaderAdapter = new ShaderAdapter(getApplicationContext(), candyImages);
                shaderGrid.setAdapter(shaderAdapter);
            }

        });

        metalButton = (Button) findViewById(R.id.metal);
        metalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shaderType = 1;
                shaderAdapter = new ShaderAdapter(getApplicationContext(), metalImages);
                shaderGrid.setAdapter(shaderAdapter);
            }
        });

        textButton = (Button) findViewById(R.id.text);
        textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shaderType = 2;
                shaderAdapter = new ShaderAdapter(getApplicationContext(), textImages);
                shaderGrid.setAdapter(shaderAdapter);
            }
        });
        // Each tab shows its own panel and hides the other three, so exactly one of fontPanel,
        // fontGrid, colorGrid and shaderLayout is visible after any tab tap.
        this.formatTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                fontPanel.setVisibility(View.VISIBLE);
                fontGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
            }
        });
        this.fontsTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                fontPanel.setVisibility(View.GONE);
                fontGrid.setVisibility(View.VISIBLE);
                colorGrid.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
            }
        });

        this.shaderTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                fontPanel.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.VISIBLE);
            }
        });
        this.colorTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                fontPanel.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.VISIBLE);
                shaderLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Inflates menu_picker; onOptionsItemSelected handles the Done id and the home button.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    /**
     * Releases the banner's resources when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

    }

    /**
     * Home goes through onBackPressed. Done renders previewText into a bitmap of the view's
     * current size and hands it to Edit_Activity.setStickerImage, either at once or, when an
     * interstitial is loaded, after that ad closes or fails. This screen finishes in every Done
     * case, including blank text, where no bitmap is made.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.Done)
        {

            // Whitespace-only text counts as empty: three spaces trim to length 0, so no bitmap is
            // created.
            if (previewText.getText() != null && previewText.getText().toString().trim().length() > 0) {
                // ARGB_8888 keeps an alpha channel, so pixels the view does not paint stay
                // transparent. createBitmap throws on a zero width or height, so previewText must
                // already be laid out.
                final Bitmap bitmap = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the view into a Canvas over the bitmap captures the text with its font,
                // color or shader, spacing and shadow as the preview shows them.
                previewText.draw(new Canvas(bitmap));
                if(interstitialAd != null && interstitialAd.isLoaded()) {
                    Log.e("#load",String.valueOf(interstitialAd.isLoaded()));
                    // bitmap is final so these callbacks can capture it; on this path it reaches
                    // Edit_Activity only when the ad closes or fails to load.
                    AdListener adListener = new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Code to be executed when an ad request fails.
                            Edit_Activity.setStickerImage(bitmap);

                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when the ad is displayed.
                        }

                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the interstitial ad is closed.
                            Edit_Activity.setStickerImage(bitmap);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        @Override
                        public void onAdImpression() {
                            // Code to be executed when an impression is recorded
                            // for an ad.
                        }
                    };

                    interstitialAd.setAdListener(adListener	);
                    interstitialAd.show();

                }else {

                    Edit_Activity.setStickerImage(bitmap);
                }
            }
            // finish() runs right after show() without waiting for the ad, so on the ad path the
            // sticker is delivered later from the listener.
            finish();
        }
        // Done also falls through to this superclass call, so the superclass result is what is
        // returned for it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a preset color for positions 0 to 7 after removing any shader; position 8, the extra
     * colorImages entry, opens the custom picker. Example: tapping position 3 applies
     * textColors[3] and leaves textColor unchanged.
     */
    public class ColorItemClickListener implements AdapterView.OnItemClickListener
    {
        public final Text_Activity activity;

        public ColorItemClickListener(Text_Activity activity)
        {
            this.activity = activity;
        }
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
        {

            if(i==8) {
            openColorPicker();
            }
            else{
                previewText.getPaint().setShader(null);
                previewText.setTextColor(textColors[i]);
            }
        }
    }

    public class FontItemClickListener implements AdapterView.OnItemClickListener
    {

        public final Text_Activity activity;

        public FontItemClickListener(Text_Activity activity)
        {
            this.activity = activity;
        }
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
        {
            // Each branch loads the asset at the same index as fontFiles, so position 9 loads
            // creative10.TTF; a position beyond 15 matches no branch and leaves the typeface
            // unchanged. The typeface is created from assets anew on each tap.
            if (i == 0)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative1.otf"));
            } else if (i == 1)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative2.ttf"));
            } else if (i == 2)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative3.ttf"));
            } else if (i == 3)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative4.TTF"));
            } else if (i == 4)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative5.ttf"));
            } else if (i == 5)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative6.ttf"));
            } else if (i == 6)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative7.ttf"));
            } else if (i == 7)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative8.ttf"));
            } else if (i == 8)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative9.ttf"));
            } else if (i == 9)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative10.TTF"));
            } else if (i == 10)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative11.ttf"));
            } else if (i == 11)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative12.ttf"));
            } else if (i == 12)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative13.ttf"));
            } else if (i == 13)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative14.TTF"));
            } else if (i == 14)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative15.ttf"));
            } else if (i == 15)
            {
                previewText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "creative16.otf"));
            }

        }
    }




    /**
     * Feeds the font grid one row per font file name; getCount returns the array length, 16 for
     * fontFiles.
     */
    public class FontAdapter extends BaseAdapter {

        public final Text_Activity activity;
        public Context context;
        public String[] fontNames;


        public FontAdapter(Text_Activity activity, Context context, String[] fontNames)
        {
            this.activity = activity;
            this.context = context;
            this.fontNames = fontNames;
        }

        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call instead of reusing convertView, and the typeface
            // is loaded from assets each time.
            View itemView = activity.getLayoutInflater().inflate(R.layout.spinner1, parent, false);
            TextView fontView = (TextView)itemView.findViewById(R.id.textViewFont);
            fontView.setText(fontNames[position]);
            // The label set just above is replaced by the sample word below, so each row shows
            // that word drawn in its font rather than the file name.
            fontView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames[position]));
            fontView.setGravity(Gravity.CENTER);
            fontView.setText("Text");
            return itemView;
        }

        public int getCount()
        {
            return fontNames.length;
        }

        public Object getItem(int position)
        {
            // No item object is exposed; callers work with the position, which getItemId returns
            // unchanged.
            return null;
        }

        public long getItemId(int position)
        {
            return position;
        }

    }

    /**
     * Forwarded so the banner resumes with the activity; onPause below pauses it the same way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

    }
}
