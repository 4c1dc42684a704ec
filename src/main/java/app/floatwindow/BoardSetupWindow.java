/*
 * Floating settings panel for the board window that edits text size, scroll speed, text and
 * background colour, and orientation. Settings live in one BoardParams object, read from the disk
 * cache under "BoardParams" when the view is built, with defaults filled in and written back at
 * once. Each seek bar move, colour swatch tap or orientation switch changes that object, writes it
 * back under the same key and then calls the current listener, which lets the caller reread the
 * cache and redraw. A single static instance is reused across shows, and the listener is swapped
 * in on each call to show.
 */
package app.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brilavio.autocue.R;
import com.brilavio.autocue.app.MyApp;
import app.cache.DiskCache;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.view.OrientationSwitchView;

public class BoardSetupWindow extends FloatWindow implements View.OnClickListener {

    public CardView backgroundColorCard;
    public CardView textColorCard;
    public OrientationSwitchView orientationSwitch;

    /**
     * Created lazily by show and kept for the life of the process, so the board window can hide
     * the panel through it.
     */
    public static BoardSetupWindow instance;

    @Override
    public void onHide() {

    }

    public interface OnSetupChangedListener {

        void onSetupChanged();
    }

    /**
     * Repeats the base show sequence but sets bottom-left gravity first, so the panel anchors to
     * the bottom of the screen instead of the top-left default set by the base constructor; onShow
     * is not called on this path.
     */
    public static void show(Context context, OnSetupChangedListener onSetupChangedListener) {
        if (instance == null) {
            instance = new BoardSetupWindow();
        }
        BoardSetupWindow window = instance;
        // 检查悬浮窗权限
        if (FloatWindow.hasOverlayPermission(context)) {
            // The listener is replaced even when the panel is already visible, so only the latest
            // caller is notified of changes.
            window.listener = onSetupChangedListener;
            if (!window.shown) {
                try {
                    // Gravity must be set before addView because the window manager reads the
                    // layout params when the view is added.
                    window.layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    window.view = window.createView();
                    window.windowManager.addView(window.view, window.layoutParams);
                    if (window.view != null) {
                        window.view.setOnTouchListener(new WindowDragListener(window));
                    }
                    // If createView or addView throws, shown stays false and a later call to show
                    // tries again.
                    window.shown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without permission nothing is shown and the listener is left as it was.
            FloatWindow.requestOverlayPermission(context);
        }
    }

    public SeekBar textSizeBar;
    public SeekBar scrollSpeedBar;
    public TextView textSizeText;
    public TextView scrollSpeedText;
    public View setupView;
    public BoardParams params;
    public OnSetupChangedListener listener;

    @Override
    public View createView() {
        // Full screen width with height from the content, which suits the bottom-anchored panel.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setupView = LayoutInflater.from(MyApp.appContext).inflate(R.layout.window_float_word_board_setup, null);
        setupView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // A missing cache entry means no settings were ever saved, so a new object is used and
        // then given defaults below.
        params = (BoardParams) DiskCache.Holder.INSTANCE.get("BoardParams");
        if (params == null) {
            params = new BoardParams();
        }
        if (TextUtils.isEmpty(params.textColor)) {
            params.setTextColor("#ffffff");
        }
        if (TextUtils.isEmpty(params.backgroundColor)) {
            params.setBackgroundColor("#000000");
        }
        if (TextUtils.isEmpty(params.screenOrientation)) {
            params.setScreenOrientation("portrait");
        }
        // A size of 0 counts as unset, so a stored size of 0 always comes back as 16.
        if (params.textSize == 0) {
            params.setTextSize(16);
        }
        // Writing the defaults back straight away means any reader of "BoardParams", such as the
        // board window, finds every field filled in even before the user changes anything.
        DiskCache.Holder.INSTANCE.put("BoardParams", params);

        textSizeText = setupView.findViewById(R.id.tv_text_size);
        textSizeBar = setupView.findViewById(R.id.seekbar_textsize);
        // The progress is set before the change listener is attached, so loading the saved value
        // does not trigger a save or a listener call.
        textSizeBar.setProgress(params.textSize);
        textSizeText.setText(String.valueOf(params.textSize));
        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSizeText.setText(String.valueOf(progress));
                // Every progress step saves the whole params object and notifies the listener,
                // whether the change came from the user or not; dragging from 16 to 20 causes four
                // saves and four redraws.
                params.setTextSize(progress);
                DiskCache.Holder.INSTANCE.put("BoardParams", params);
                if (listener != null) {
                    listener.onSetupChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        scrollSpeedText = setupView.findViewById(R.id.tv_scroll_speed);
        scrollSpeedBar = setupView.findViewById(R.id.seekbar_scroll_speed);
        // Scroll speed has no default, so a fresh settings object shows 0 here.
        scrollSpeedBar.setProgress(params.scrollSpeed);
        scrollSpeedText.setText(String.valueOf(params.scrollSpeed));
        scrollSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                scrollSpeedText.setText(String.valueOf(progress));
                // The board window turns this into a scroll rate of 100 minus the speed, so a
                // speed of 30 becomes a rate of 70.
                params.setScrollSpeed(progress);
                DiskCache.Holder.INSTANCE.put("BoardParams", params);
                if (listener != null) {
                    listener.onSetupChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        textColorCard = setupView.findViewById(R.id.cardview_text_color_selected);
        // The preview cards show the stored colours; after the defaults above both strings are
        // set, so each card starts at white text on black.
        if (!TextUtils.isEmpty(params.textColor)) {
            textColorCard.setCardBackgroundColor(Color.parseColor(params.textColor));
        }
        backgroundColorCard = setupView.findViewById(R.id.cardview_backgroud_color_selected);
        if (!TextUtils.isEmpty(params.backgroundColor)) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor(params.backgroundColor));
        }
        // Each background and text swatch routes its click to onClick, which maps the view id to a
        // colour string.
        setupView.findViewById(R.id.cardview_background_color_000000).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_ffffff).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_ff0000).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_00ff00).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_0000ff).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_00bcd4).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_673ab7).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_009688).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_cddc39).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_background_color_ffeb3b).setOnClickListener(this);

        setupView.findViewById(R.id.cardview_text_color_000000).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_ffffff).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_ff0000).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_00ff00).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_0000ff).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_00bcd4).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_673ab7).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_009688).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_cddc39).setOnClickListener(this);
        setupView.findViewById(R.id.cardview_text_color_ffeb3b).setOnClickListener(this);

        orientationSwitch = setupView.findViewById(R.id.orientationSwitchView);
        // The switch opens on the stored orientation, which the defaults above make "portrait"
        // when nothing was saved.
        orientationSwitch.setOrientation(params.screenOrientation);
        orientationSwitch.setClickListener(new OrientationSwitchView.OrientationListener() {
            @Override
            public void onLandscape() {
                // Saving "landscape" and notifying makes the board window reread the cache and
                // redraw with the new setting.
                params.setScreenOrientation("landscape");
                DiskCache.Holder.INSTANCE.put("BoardParams", params);
                if (listener != null) {
                    listener.onSetupChanged();
                }
            }

            @Override
            public void onPortrait() {
                // When the listener is the board window, this value makes its redraw hide the
                // board and open the words window.
                params.setScreenOrientation("portrait");
                DiskCache.Holder.INSTANCE.put("BoardParams", params);
                if (listener != null) {
                    listener.onSetupChanged();
                }
            }
        });
        return setupView;

    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick(View view) {
        // Each branch does the same three steps for its swatch: tint the matching preview card,
        // store the hex string in params and save params under "BoardParams"; for example, the
        // text swatch for ff0000 stores "#ff0000" as the text colour.
        if (view.getId() == R.id.cardview_background_color_000000) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#000000"));
            params.setBackgroundColor("#000000");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_ffffff) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            params.setBackgroundColor("#ffffff");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_ff0000) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#ff0000"));
            params.setBackgroundColor("#ff0000");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_00ff00) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#00ff00"));
            params.setBackgroundColor("#00ff00");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_0000ff) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#0000ff"));
            params.setBackgroundColor("#0000ff");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_00bcd4) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#00bcd4"));
            params.setBackgroundColor("#00bcd4");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_673ab7) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#673ab7"));
            params.setBackgroundColor("#673ab7");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_009688) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#009688"));
            params.setBackgroundColor("#009688");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_cddc39) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#cddc39"));
            params.setBackgroundColor("#cddc39");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_background_color_ffeb3b) {
            backgroundColorCard.setCardBackgroundColor(Color.parseColor("#ffeb3b"));
            params.setBackgroundColor("#ffeb3b");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_000000) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#000000"));
            params.setTextColor("#000000");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_ffffff) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            params.setTextColor("#ffffff");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_ff0000) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#ff0000"));
            params.setTextColor("#ff0000");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_00ff00) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#00ff00"));
            params.setTextColor("#00ff00");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_0000ff) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#0000ff"));
            params.setTextColor("#0000ff");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_00bcd4) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#00bcd4"));
            params.setTextColor("#00bcd4");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_673ab7) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#673ab7"));
            params.setTextColor("#673ab7");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_009688) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#009688"));
            params.setTextColor("#009688");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_cddc39) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#cddc39"));
            params.setTextColor("#cddc39");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        } else if (view.getId() == R.id.cardview_text_color_ffeb3b) {
            textColorCard.setCardBackgroundColor(Color.parseColor("#ffeb3b"));
            params.setTextColor("#ffeb3b");
            DiskCache.Holder.INSTANCE.put("BoardParams", params);
        }
        // The listener is called once after whichever branch ran, so one swatch tap saves once and
        // triggers one redraw.
        if (listener != null) {
            listener.onSetupChanged();
        }
    }
}
