/*
 * Main menu screen of the app: it builds a toolbar with a navigation drawer, a grid of entries and
 * a banner ad, and sends taps on them to other activities. The application object, cast to
 * PlayNumbers, holds the shared state: the drawer's sound and background-music switches read and
 * write its preferences, it speaks prompts, and the lifecycle methods stop or start its music.
 * Switch clicks and drawer row selections both call the same setters, so each switch and its
 * stored preference change together. onCreate must run before any listener or lifecycle hook,
 * since they use the fields it assigns.
 */
package com.peltedex.playnumbers.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.peltedex.playnumbers.R;
import com.peltedex.playnumbers.common.MainMenuAdapter;
import com.peltedex.playnumbers.common.PlayNumbers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so the item click handler and onDestroy can reach it after onCreate returns.
     */
    private NavigationView navigationView;
    /**
     * Both switches sit inside the action views of their drawer rows; they are fields so a drawer
     * row selection can flip them and onDestroy can detach their listeners.
     */
    private SwitchCompat soundSwitch;
    private SwitchCompat backgroundMusicSwitch;
    /**
     * The application object cast to PlayNumbers; all preference, speech and music calls go
     * through it, and onDestroy sets it to null.
     */
    private PlayNumbers playNumbers;
    /**
     * Banner ad whose pause, resume and destroy calls follow this activity's lifecycle.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home icon to the drawer, and syncState matches the icon
        // to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        // The cast succeeds only when the app's Application class is PlayNumbers; any other class
        // throws ClassCastException here.
        playNumbers = ((PlayNumbers) getApplicationContext());
        playNumbers.speak(getText(R.string.speak_play).toString());

        // Display width and height in pixels go into PlayNumbers' static state each time this
        // screen is created, so they reflect the orientation at that moment.
        PlayNumbers.setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
        PlayNumbers.setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu navigationMenu = navigationView.getMenu();

        MenuItem soundItem = navigationMenu.findItem(R.id.nav_sound);
        View soundView = MenuItemCompat.getActionView(soundItem);
        MenuItem backgroundMusicItem = navigationMenu.findItem(R.id.nav_background_music);
        View backgroundMusicView = MenuItemCompat.getActionView(backgroundMusicItem);

        // Both switches use the id R.id.switcher, so which one is found depends on the action view
        // the lookup starts from.
        backgroundMusicSwitch = (SwitchCompat) backgroundMusicView.findViewById(R.id.switcher);
        // The starting check state comes from the stored preference rather than from the layout.
        backgroundMusicSwitch.setChecked(playNumbers.isBackgroundMusicEnabled());
        this.backgroundMusicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the switch has already toggled itself, so isChecked
                // gives the new state that is saved and announced.
                playNumbers.setBackgroundMusicEnabled(backgroundMusicSwitch.isChecked());
                int msg = backgroundMusicSwitch.isChecked() ? R.string.msg_background_music_on : R.string.msg_background_music_off;
                Snackbar snackbar = Snackbar.make(view, getString(msg), Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.show();
            }
        });
        soundSwitch = (SwitchCompat) soundView.findViewById(R.id.switcher);
        soundSwitch.setChecked(playNumbers.isSoundEnabled());
        soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playNumbers.setSoundEnabled(soundSwitch.isChecked());
                int msg = soundSwitch.isChecked() ? R.string.msg_sound_on : R.string.msg_sound_off;
                Snackbar snackbar = Snackbar.make(view, getString(msg), Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.show();

            }
        });


        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new MainMenuAdapter(getApplicationContext()));
        // Position 0 opens Learning, positions 1 to 4 open ActivitySelect with a different string
        // resource id as extra, and 5 opens Progress; any other position starts nothing.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Holder so the delayed runnable can set the intent
                final Intent[] i = new Intent[1];
                // Position 0 speaks its prompt first and starts Learning 1500 ms later through a
                // Handler on the main thread; every other case starts its activity at once.
                switch (position) {
                    case 0:
                        playNumbers.speak(getText(R.string.speak_learn).toString());
                        Handler handler = new Handler();
                        handler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        i[0] = new Intent(MainMenu.this, Learning.class);
                                        startActivity(i[0]);
                                    }
                                } , 1500);
                        break;

                    case 1:
                        i[0] = new Intent(MainMenu.this, ActivitySelect.class);
                        // The extra's key is the text of R.string.current_activity, while its
                        // value is the resource id integer itself, not its text; for position 1
                        // that is R.string.main_menu_number_select.
                        i[0].putExtra(getText(R.string.current_activity).toString(), R.string.main_menu_number_select);
                        startActivity(i[0]);
                        break;

                    case 2:
                        i[0] = new Intent(MainMenu.this, ActivitySelect.class);
                        i[0].putExtra(getText(R.string.current_activity).toString(), R.string.main_menu_flashcard_select);
                        startActivity(i[0]);
                        break;

                    case 3:
                        i[0] = new Intent(MainMenu.this, ActivitySelect.class);
                        i[0].putExtra(getText(R.string.current_activity).toString(), R.string.main_menu_word_select);
                        startActivity(i[0]);
                        break;

                    case 4:
                        i[0] = new Intent(MainMenu.this, ActivitySelect.class);
                        i[0].putExtra(getText(R.string.current_activity).toString(), R.string.main_menu_mixed_select);
                        startActivity(i[0]);
                        break;

                    case 5:
                        i[0] = new Intent(MainMenu.this, Progress.class);
                        startActivity(i[0]);
                        break;
                }
                // Runs straight after the switch, so for position 0 it runs before the delayed
                // startActivity call.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                navigationView.setOnClickListener(null);
                System.gc();
            }
        });

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                // Makes the banner visible once an ad has arrived.
                adView.setVisibility(View.VISIBLE);
            }
            // Hide the banner and request a new ad
            @Override
            public void onAdFailedToLoad(int errorCode){
                adView.setVisibility(View.GONE);
                // Each failure sends a new request at once, so requests continue until one loads.
                adView.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it fall through to the
     * default back handling.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; every other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        View v;
        Snackbar snackbar;
        int id = item.getItemId();

        if (id == R.id.nav_reset) {
            playNumbers.resetPreferences();

        } else if (id == R.id.nav_background_music) {
            // The row is handled by flipping the embedded switch directly and saving the new
            // state, giving the same result as the switch's own click listener set in onCreate.
            this.backgroundMusicSwitch.setChecked(!this.backgroundMusicSwitch.isChecked());
            playNumbers.setBackgroundMusicEnabled(backgroundMusicSwitch.isChecked());
            v = item.getActionView();
            int msg = backgroundMusicSwitch.isChecked() ? R.string.msg_background_music_on : R.string.msg_background_music_off;
            // The Snackbar is anchored to the row's action view, the one that holds the switch.
            snackbar = Snackbar.make(v, getString(msg), Snackbar.LENGTH_SHORT);
            snackbar.setAction("Action", null);
            snackbar.show();
        } else if (id == R.id.nav_sound) {
            this.soundSwitch.setChecked(!this.soundSwitch.isChecked());
            playNumbers.setSoundEnabled(soundSwitch.isChecked());
            v = item.getActionView();
            int msg = soundSwitch.isChecked() ? R.string.msg_sound_on : R.string.msg_sound_off;
            snackbar = Snackbar.make(v, getString(msg), Snackbar.LENGTH_SHORT);
            snackbar.setAction("Action", null);
            snackbar.show();

        } else if (id == R.id.nav_exit) {
            // Finishes the activity, then ends the whole process with status 0.
            finish();
            System.exit(0);
        } else if (id == R.id.nav_about) {
            // The About popup is inflated with no parent, sized to its content and centred over
            // the drawer layout; its close button clears its own listener before dismissing the
            // popup.
            final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = inflater.inflate(R.layout.popup_about, null);
            final PopupWindow popup = new PopupWindow(popUpView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            final ImageButton btnClose = (ImageButton) popUpView.findViewById(R.id.btn_close_about);
            btnClose.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    btnClose.setOnClickListener(null);
                    popup.dismiss();
                }
            });
            popup.showAtLocation((View) findViewById(R.id.drawer_layout), Gravity.CENTER,0, 0);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // Destroys the ad, drops the application reference and detaches the listeners before the
        // framework teardown.
        if(adView != null){
            adView.destroy();
        }
        playNumbers = null;
        soundSwitch.setOnClickListener(null);
        backgroundMusicSwitch.setOnClickListener(null);
        navigationView.setOnClickListener(null);
        super.onDestroy();
    }
    @Override
    public void onPause(){
        if(adView != null){
            adView.pause();
        }
        // Music is stopped here and started again in onResume, so it follows this screen's time in
        // the foreground.
        playNumbers.stopMusicIfEnabled();
        super.onPause();
        System.gc();
    }
    public void onResume() {
        // The ad resumes before the framework resume, just as onPause pauses it before the
        // framework pause.
        if(adView != null){
            adView.resume();
        }
        playNumbers.playMusicIfEnabled();
        super.onResume();
        System.gc();
    }
}
