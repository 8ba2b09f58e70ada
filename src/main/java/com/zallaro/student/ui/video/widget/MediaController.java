/*
 * Draws and drives on-screen playback controls for a player reached through the MediaPlayerControl
 * interface: a play/pause button, an orientation button, a seek bar scaled 0–1000 and two time
 * labels. The layout is bound by bindViews. For an XML-built instance this happens in
 * onFinishInflate, and show() and hide() only toggle visibility. For a code-built instance it
 * happens in setAnchorView, and the controls are hosted in a PopupWindow. A private Handler runs
 * three timed jobs: message 1 hides the controls, message 2 refreshes progress about once a second
 * while shown and not dragging, and message 3 samples duration and position every second into
 * cachedDuration and lastPlayErrorPos. Touch, seek-bar, key and click handlers all go through
 * show(timeout), which restarts the hide countdown, and through the player's seekTo, pause or
 * start.
 */
package com.zallaro.student.ui.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.zallaro.student.R;

import java.util.Locale;

/**
 * A view containing controls for a media player: a play/pause button, an
 * orientation toggle and a progress slider. It keeps the controls in sync with
 * the state of the player.
 * <p>
 * When created programmatically the controls float in a popup window above the
 * view given to setAnchorView(). When created in an xml layout the controls are
 * embedded in the layout and show() and hide() only change the visibility.
 */
public class MediaController extends FrameLayout implements
		IMediaController {

    /**
     * Null until setMediaPlayer is called; the handlers that call into it check for null first.
     */
    private MediaPlayerControl mediaPlayer;
    /**
     * Ends up as the application context in both constructors, because initContext overwrites
     * whatever was stored before it; release() clears it.
     */
    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private ImageButton pauseButton;
    private ImageButton orientationButton;
    private SeekBar progressBar;
    private TextView durationText, currentTimeText;
    /**
     * When true, the seek target tracked in onProgressChanged is used on release, and the music
     * stream is muted while dragging.
     */
    private boolean instantSeeking = true;
    private boolean showing;
    /**
     * True while the user drags the seek bar; updateProgress and updateProgressAt then skip their
     * work, so the player position cannot pull the thumb back mid-drag.
     */
    private boolean seeking;
    /**
     * Duration in ms last read by updateProgress or updateProgressAt, or copied from
     * cachedDuration in setEnabled; used to map bar units to ms and to cap gesture seeks.
     */
    private long totalDuration;
    /**
     * Written only by handler message 3, and only when the player reports a positive duration, so
     * the last good values persist while it reports none.
     */
    private long cachedDuration;
    private long lastPlayErrorPos;
    /**
     * Hide delay in ms used by show(). It is static, so the 0 written by setAnchorView(null)
     * applies to every instance, and a 0 timeout posts no hide message at all.
     */
    private static int defaultTimeout = 3000;
    private AudioManager audioManager;
    /**
     * Set only by the XML constructor; chooses between toggling visibility and using the popup.
     */
    private boolean embedded = false;
    /**
     * Disables the seek bar in bindViews and setNewEnabled, and makes the gesture listener ignore
     * moves.
     */
    private boolean locked = false;
    /**
     * Last value given to setOrientation; the orientation button passes this stored value to the
     * listener.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private OnOrientationListener orientationListener;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    private OnControllerVisibilityListener controllerVisibilityListener;

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
			case 1:
				hide();
				break;
			case 2:
				pos = updateProgress();
				// The chain stops while dragging or hidden; show() and onStopTrackingTouch restart
				// it by sending message 2.
				if (!seeking && showing) {
					msg = obtainMessage(2);
					// Aligns the next tick to the next whole second of playback: at position
					// 12,340 ms the delay is 1000 - 340 = 660 ms, so the clock label changes on
					// the second.
					sendMessageDelayed(msg, 1000 - (pos % 1000));
					updatePlayButton();
				}
				break;
			case 3:
				if (mediaPlayer != null) {
					long d = mediaPlayer.getDuration();
					if (d > 0) {
						cachedDuration = d;
						lastPlayErrorPos = mediaPlayer.getCurrentPosition();
					}
				}
				// Re-arms unconditionally, so once bindViews starts it this sampling runs every
				// second until release() empties the queue.
				msg = obtainMessage(3);
				sendMessageDelayed(msg, 1000);
				break;
			}
		}
	};


	private View.OnClickListener playPauseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles first, then restarts the hide countdown so the controls stay up after a tap.
			togglePlayPause();
			show(defaultTimeout);
		}
	};
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Target of the current drag in ms.
		long seekPosition;

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			seeking = true;
			// The bar max is 1000, so ms = totalDuration * progress / 1000; for example 600,000 ms
			// at progress 250 gives 150,000 ms. Doing the multiplication in long keeps it from
			// overflowing int.
			seekPosition = (totalDuration * ((long) bar.getProgress())) / ((long) 1000);
			// A one-hour timeout keeps the controls up for the whole drag; onStopTrackingTouch
			// puts the default timeout back.
			show(60 * 60 * 1000);
			handler.removeMessages(2);
			if (instantSeeking) {
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
			}
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromUser) {
			// Progress set by updateProgress arrives with fromUser false and is ignored; only user
			// drags move the target and preview the time label.
			if (!fromUser) {
				return;
			}

			seekPosition = (totalDuration * ((long) progress))
					/ ((long) 1000);
			String time = formatTime(seekPosition);
			if (currentTimeText != null) {
				currentTimeText.setText(time);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			if (mediaPlayer == null) {
				return;
			}
			// Both branches seek to the same bar-derived position; the instant branch reuses the
			// value tracked during the drag.
			if (!instantSeeking) {

				mediaPlayer.seekTo((totalDuration * ((long) bar.getProgress()))
						/ ((long) 1000));
			} else {
				mediaPlayer.seekTo(seekPosition);
			}
			show(defaultTimeout);
			handler.removeMessages(2);
			// Unmutes whether or not this drag muted the stream.
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			seeking = false;
			// seeking is cleared before the refresh is posted 100 ms out, so updateProgress reads
			// the position after the seek.
			handler.sendEmptyMessageDelayed(2, 100);
		}
	};
    /**
     * Turns a horizontal swipe on the view given to setGestureControl into a seek, where a swipe
     * across the full view width moves by one whole duration; a tap toggles the controls.
     */
    private View.OnTouchListener gestureTouchListener = new View.OnTouchListener() {
		PointF touchDownPoint;
		long touchDownPosition;
		boolean wasShowingAtTouch = false;
		boolean gestureSeeking = false;
		
		@Override
		public boolean onTouch(View v, MotionEvent evt) {
			if (mediaPlayer == null) {
				return true;
			}
			switch (evt.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Records visibility before the down event forces the controls on, so that
				// releasing a tap over visible controls hides them.
				wasShowingAtTouch = showing;
				show(60 * 60 * 1000);
				touchDownPoint = new PointF(evt.getX(), evt.getY());
				touchDownPosition = mediaPlayer.getCurrentPosition();
				gestureSeeking = false;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (gestureSeeking && !locked) {
					long duration = mediaPlayer.getDuration();
					// Signed horizontal travel as a fraction of view width, times the duration.
					// Example: width 1000 px, duration 600,000 ms, 250 px leftward from 300,000 ms
					// gives 300,000 - 0.25 * 600,000 = 150,000 ms.
					long pos = (long) (touchDownPosition
							+ (evt.getX() - touchDownPoint.x < 0 ? -1
									: 1) * Math
									.abs(evt.getX() - touchDownPoint.x) / 
									(v.getWidth() * 1f) * duration);
					// Caps at totalDuration rounded down to whole seconds, then floors at 0; for
					// example totalDuration 125,678 caps at 125,000.
					if (pos > totalDuration / 1000 * 1000) {
						pos = totalDuration / 1000 * 1000;
					}
					if (pos < 0) {
						pos = 0;
					}
					mediaPlayer.seekTo(pos);
					updateProgress();
				} else {
					// With no seek, a tap on controls that were already visible hides them and
					// skips show(); otherwise show() replaces the one-hour timeout with the
					// default.
					if(wasShowingAtTouch){
                        hide();
                        break;
                    }
				}
				show();
				
				break;
			case MotionEvent.ACTION_MOVE:
				// While locked, gestureSeeking stays false, so the release is treated as a tap.
				if(locked){
					break;
				}
				// Seeking begins once sideways travel exceeds 1% of the view width and also
				// exceeds the vertical travel; on a 1080 px view that is more than 10.8 px. It
				// stays on until the next down.
				if (!gestureSeeking
						&& Math.abs(evt.getX() - touchDownPoint.x) > v
								.getWidth() * 0.01
						&& Math.abs(evt.getX() - touchDownPoint.x) > Math
								.abs(evt.getY() - touchDownPoint.y)) {
					gestureSeeking = true;
				}
				if (gestureSeeking) {
					long duration = mediaPlayer.getDuration();
					long pos = (long) (touchDownPosition
							+ (evt.getX() - touchDownPoint.x < 0 ? -1
									: 1) * Math
									.abs(evt.getX() - touchDownPoint.x) / 
									(v.getWidth() * 1f) * duration);
					if (pos > totalDuration / 1000 * 1000) {
						pos = totalDuration / 1000 * 1000;
					}
					if (pos < 0) {
						pos = 0;
					}
					// Moves only preview the target on the bar and labels; the real seekTo happens
					// on up or cancel.
					updateProgressAt(pos);
				}
				break;
			}
			// Consumes every event delivered to the gesture view.
			return true;
		}
	};
    private int animationStyle;
    private View rootView;
    private View.OnClickListener rewindClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mediaPlayer != null) {
				long pos = mediaPlayer.getCurrentPosition() - 5000;
				mediaPlayer.seekTo(pos);
				updateProgress();
				show(defaultTimeout);
			}
		}
	};
    private View.OnClickListener fastForwardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mediaPlayer != null) {
				long pos = mediaPlayer.getCurrentPosition() + 15000;
				mediaPlayer.seekTo(pos);
				updateProgress();
				show(defaultTimeout);
			}
		}
	};

    /**
     * Code-built path: embedded is still false here, and initContext returns true, so a popup is
     * created; the views are inflated later, in setAnchorView.
     */
    public MediaController(Context context) 
    {
    	super(context);
        if (!embedded && initContext(context)) {
            initPopup();
        }
    }
    
    /**
     * rootView is set before inflating so that onFinishInflate, which runs after construction,
     * finds views to bind. context is stored first because inflateView reads it.
     */
    public MediaController(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        this.rootView = this;
        embedded = true;
        this.context = context;

        inflateView();
        
        initContext(context);
    }
    
    
    /**
     * locked is assigned after construction, but bindViews reads it later in setAnchorView, so the
     * seek bar still reflects it.
     */
    public MediaController(Context context, boolean locked,OnOrientationListener orientationListener) {
        this(context);
        this.locked = locked;
        this.orientationListener = orientationListener;
    }

    /**
     * Stores the AudioManager that the seek bar uses to mute and unmute the music stream; returns
     * true in every case.
     */
    private boolean initContext(Context context) {
        this.context = context.getApplicationContext();
        //noinspection ResourceType
        audioManager = (AudioManager) this.context.getSystemService(
                Context.AUDIO_SERVICE);
        return true;
    }

	@Override
	public void onFinishInflate() 
	{
		// rootView is still null for code-built instances here, so only XML-built ones bind at
		// this point.
		if (rootView != null){
            this.bindViews(rootView);
		}
        super.onFinishInflate();
    }
	
    private void initPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);			// 不阻碍back键
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(false);		// false: touch在popupWindow外部, popupWindow不消失
        // Default popup animation; setAnimationStyle replaces it, and show() applies it each time
        // the popup opens.
        animationStyle = android.R.style.Animation;
    }
    
    protected View inflateView() {
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes inflate return this FrameLayout, so in both modes rootView is
        // the controller itself.
        return inflate.inflate(R.layout.media_controller, this);
    }


    /**
     * The pause button and progress bar are null-checked, but the orientation button is used
     * directly, so the layout needs R.id.orientation. Sampling message 3 is removed before being
     * re-posted, so binding again leaves a single chain.
     */
    private void bindViews(View layout) {
        pauseButton = (ImageButton) layout.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(playPauseClickListener);
        }

        orientationButton = (ImageButton) layout.findViewById(R.id.orientation);
        orientationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationListener != null)
                    orientationListener.onOrientationChanged(orientation);
            }
        });

        // Syncs the icon with the current configuration; setOrientation also calls show(), so
        // binding makes the controls appear.
        setOrientation(getResources().getConfiguration().orientation);

        progressBar = (SeekBar) layout.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(seekBarChangeListener);
            // Progress is in thousandths of the duration; every conversion in this class
            // multiplies or divides by 1000.
            progressBar.setMax(1000);
            progressBar.setEnabled(!locked);
        }

        durationText = (TextView) layout.findViewById(R.id.time);
        currentTimeText = (TextView) layout.findViewById(R.id.time_current);

        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientationButton != null) {
            // The icon shows the other orientation: the portrait icon in landscape, and the
            // landscape icon otherwise.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationButton.setImageResource(R.drawable.portrait);
            } else {
                orientationButton.setImageResource(R.drawable.landscape);
            }
            show();
        }
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    /**
     * Only ever disables the button; turning it back on is left to setNewEnabled.
     */
    private void updatePauseState() {
        try {
            if (pauseButton != null && mediaPlayer != null && !mediaPlayer.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // canPause() may be missing from an older player interface
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setOnShownListener(OnShownListener listener) {
        shownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        hiddenListener = listener;
    }

    /**
     * Set the view that acts as the anchor for the control view. This can for
     * example be a VideoView, or your Activity's main view.
     * 
     * @param view
     *            The view to which to anchor the controller when it is visible.
     */
    @Override
    public void setAnchorView(View view) {
        anchorView = view;
        
        // A null anchor sets the shared default timeout to 0, so a later show() posts no hide
        // message.
        if(null == anchorView){
        	defaultTimeout = 0;
        }
        
        if (!embedded) {
            // Each call clears the earlier inflation, inflates again, and makes this view the
            // popup content before rebinding.
            removeAllViews();
            rootView = inflateView();
            popupWindow.setContentView(rootView);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            bindViews(rootView);
        }
    }

    /**
     * Set the MediaPlayer to control.
     * 
     * @param player
     *            The MediaPlayer to control.
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        // Syncs the icon at once; this does nothing until views are bound.
        updatePlayButton();
    }
    
    /**
     * Show the controller on screen. It will go away automatically after the
     * default timeout.
     */
    @Override
    public void show() {
    	show(defaultTimeout);
    }

    /**
     * Show the controller on screen. It will go away automatically after
     * 'timeout' milliseconds of inactivity.
     * 
     * @param timeout
     *            The timeout in milliseconds. Use 0 to show the controller
     *            until hide() is called.
     */
    @Override
    public void show(int timeout) {
    	// The visibility listener is told on every call, including repeats while already showing.
    	if(controllerVisibilityListener != null){
    		controllerVisibilityListener.onControllerShowChanged(true);
    	}
        if (!showing) {
            if (anchorView != null) {
                int version = Build.VERSION.SDK_INT;
                // System UI flags are set only after the anchor is attached to a window, that is,
                // once it has a token.
                if (anchorView.getWindowToken() != null && version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    anchorView.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updatePauseState();

            if (embedded) {
                setVisibility(View.VISIBLE);
            } else {
                int[] location = new int[2];

                if (anchorView != null) {
                    anchorView.getLocationOnScreen(location);
                    Rect anchorRect = new Rect(location[0], location[1],
                            location[0] + anchorView.getWidth(), location[1]
                                    + anchorView.getHeight());
                    popupWindow.setAnimationStyle(animationStyle);
                    // The popup sits at the bottom edge of the anchor's window, shifted right by
                    // the anchor's left x on screen.
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
                    } else {
                    	// Without an anchor, location stays at 0,0, so the x offset is 0 and
                    	// rootView supplies the window.
                    	Rect anchorRect = new Rect(location[0], location[1],
                    		location[0] + rootView.getWidth(), location[1]
                        		+ rootView.getHeight());
                    	popupWindow.setAnimationStyle(animationStyle);
                    	popupWindow.showAtLocation(rootView, Gravity.BOTTOM, anchorRect.left, 0);
                    }
            }
            showing = true;
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        updatePlayButton();
        handler.sendEmptyMessage(2);
        // A non-zero timeout replaces any pending hide, so each such call restarts the countdown
        // from now.
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Remove the controller from the screen.
     */
    @Override
    public void hide() {
    	if (controllerVisibilityListener != null){
    		controllerVisibilityListener.onControllerShowChanged(false);
    	}
        if (showing) {
            // An IllegalArgumentException from hiding is swallowed, so showing is still cleared
            // and the listener still runs.
            try {
                handler.removeMessages(2);
                if (embedded) {
                    setVisibility(View.GONE);
                } else {
                    popupWindow.dismiss();
                }
            } catch (IllegalArgumentException ex) {
            }
            showing = false;
            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Besides the base flag, this restores the bar and labels from the last values sampled by
        // message 3 when both are positive; for example cachedDuration 600,000 and
        // lastPlayErrorPos 150,000 give progress 250. The buffer percentage times 10 maps 0–100
        // onto the 0–1000 bar.
        if (cachedDuration > 0 && lastPlayErrorPos > 0) {
            if (progressBar != null && mediaPlayer != null) {
                if (cachedDuration > 0) {
                    long pos = 1000 * lastPlayErrorPos / cachedDuration;
                    progressBar.setProgress((int) pos);
                }
                int percent = mediaPlayer.getBufferPercentage();
                progressBar.setSecondaryProgress(percent * 10);
            }
            totalDuration = cachedDuration;
            if (durationText != null)
                durationText.setText(formatTime(totalDuration));
            if (currentTimeText != null)
                currentTimeText.setText(formatTime(lastPlayErrorPos));
        }
    }

    /**
     * Enables or disables only the pause button and the seek bar, leaving this view's own enabled
     * flag alone; the bar is left unchanged while locked.
     */
    public void setNewEnabled(boolean enabled) {
        if(pauseButton != null){
        	pauseButton.setEnabled(enabled);
        }
        if (progressBar != null && !locked) {
        	progressBar.setEnabled(enabled);
        }
        updatePauseState();
    }
    

    public void release() {
        // Drops all three handler chains; message 3 otherwise keeps re-posting itself every
        // second.
        handler.removeCallbacksAndMessages(null);
        context = null;
    }

    /**
     * Returns 0 with no player or while dragging, which gives message 2 a full 1000 ms delay.
     * Example: position 90,500 ms of duration 181,000 ms sets progress 500.
     */
    private long updateProgress() {
        
    	long position = 0;
    	if(mediaPlayer != null){
    		if (!seeking) {
    			position = mediaPlayer.getCurrentPosition();
        		long duration = mediaPlayer.getDuration();

        		if (progressBar != null) {
        			if (duration > 0) {
        				long pos = 1000l * position / duration;
        				progressBar.setProgress((int) pos);
        			}
        			int percent = mediaPlayer.getBufferPercentage();
        			progressBar.setSecondaryProgress(percent * 10);
        		}
        		totalDuration = duration;
        		
        		if (durationText != null) {
        			durationText.setText(formatTime(totalDuration));
        		}
        		if (currentTimeText != null) {
        			currentTimeText.setText(formatTime(position));
        		}
        	}
    	}
    	
    	return position;
    }

    /**
     * Same as updateProgress, but shows the given position instead of the player's, for gesture
     * previews; it returns 0 when skipped.
     */
    private long updateProgressAt(long position) {
        if (mediaPlayer != null && !seeking) {
        	
            long duration = mediaPlayer.getDuration();

            if (progressBar != null) {
                if (duration > 0) {
                    long pos = 1000l * position / duration;
                    progressBar.setProgress((int) pos);
                }
                int percent = mediaPlayer.getBufferPercentage();
                progressBar.setSecondaryProgress(percent * 10);
            }
            totalDuration = duration;

            if (durationText != null) {
                durationText.setText(formatTime(totalDuration));
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(position));
            }
            
        }
        else{
        	position = 0;
        }
        return position;
    }

    /**
     * Truncates to whole seconds and adds an hours field only from one hour up: 3,725,000 ms
     * becomes 01:02:05, and 65,000 ms becomes 01:05.
     */
    private static String formatTime(long timeMs) {
    	int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        String time;
        if (hours > 0) {
            time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            time = String.format(Locale.US, "%02d:%02d", minutes, seconds)
                    .toString();
        }
        return time;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the controller restarts the countdown and is consumed.
        show(defaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(defaultTimeout);
        // Returns false so the trackball event still reaches other handlers.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int keyCode = event.getKeyCode();
        // Play/pause keys act only on the first down, so holding a key does not keep toggling;
        // their up events fall through to the final branch.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && (
                keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_SPACE)) {
            
            togglePlayPause();
            show(defaultTimeout);
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayButton();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK ||
        		keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
        } else {
            show(defaultTimeout);
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    private void updatePlayButton() {
        if (rootView == null || pauseButton == null || mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            // The drawable shown while playing is play_pause; otherwise it is play_start.
            pauseButton.setImageResource(R.drawable.play_pause);
        } else {
            pauseButton.setImageResource(R.drawable.play_start);
        }
    }

    private void togglePlayPause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayButton();
    }
    
    public void setGestureControl(View gestureChild) {
        // Replaces any touch listener already on that view.
        gestureChild.setOnTouchListener(gestureTouchListener);
    }
    
    public interface OnOrientationListener {
        public void onOrientationChanged(int targetOrientation);
    }

    public interface OnHiddenListener {
        public void onHidden();
    }

    public interface OnShownListener {
        public void onShown();
    }
    
    public long getLastPlayErrorPos() {
        return lastPlayErrorPos;
    }

    /**
     * Whether fewer than ten seconds remain, or neither a duration nor a
     * position is known yet.
     */
    public boolean isAtEnd() {
        // Prefers the sampled position, and falls back to the live one. Both values are truncated
        // to seconds: duration 125,900 ms and position 117,000 ms give 125 - 117 = 8, which is at
        // the end. A zero duration with a known position also gives a negative remainder, which
        // counts as at the end.
        boolean atEnd = false;
        if (mediaPlayer != null) {
            int remaining;
            int pos;
            if (lastPlayErrorPos > 0) {
                pos = (int)(lastPlayErrorPos/1000);
            } else {
                pos = (int)(mediaPlayer.getCurrentPosition()/1000);
            }
            long duration = mediaPlayer.getDuration();
            if (duration <= 0 && pos <= 0) {
                atEnd = true;
            } else {
                remaining = (int)(duration/1000) - pos;
                atEnd = remaining < 10;
            }
        }
        return atEnd;
    }

	/**
	 * Lets callers override or reset the position that retries resume from; message 3 overwrites
	 * it on its next tick with a positive duration.
	 */
	public void setLastPlayErrorPos(long lastPlayErrorPos) {
		this.lastPlayErrorPos = lastPlayErrorPos;
	}
	
	/**
	 * Notified with true or false on every show() and hide() call, whether or not visibility
	 * changes.
	 */
	public void setOnControllerHideShowListener(OnControllerVisibilityListener listener){
		this.controllerVisibilityListener = listener;
	}
	
	public interface OnControllerVisibilityListener{
		public void onControllerShowChanged(boolean isShow);
	}
}
