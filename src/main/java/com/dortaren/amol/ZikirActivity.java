/*
 * Counts one phrase, chosen by the caller's "zikirType" extra, with optional audio that adds a
 * count each time the recitation finishes. onCreate maps the extra to a preferences key, display
 * strings and a raw audio resource. It also opens the same database and daily row that
 * TasbeActivity uses. Taps and player completions both reach countIncrease, which saves the new
 * total to SharedPreferences and updates the Record. The play menu item toggles isPlaying to start
 * or release the MediaPlayer. closeAudio runs both on back and in onDestroy.
 */
package com.dortaren.amol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.dortaren.amol.database.MyDatabase;
import com.dortaren.amol.database.Record;
import com.dortaren.amol.utils.Constants;

public class ZikirActivity extends AppCompatActivity {
    TextView tvTotal, tvNow, tvName, tvMean;
    SharedPreferences spref;
    int countNow = 0;
    int totalCount = 0;
    Button button;
    ImageView lightBulb;
    String FIELD_NAME, TEXT_NAME, FIELD_MEAN;
    /**
     * A raw resource id, or -1 when the phrase has no audio.
     */
    int audioFile;
    boolean isPlaying = false;
    private MediaPlayer mediaPlayer = null;
    Record record;
    MyDatabase db;
    Animation anim1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikir);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        tvTotal = findViewById(R.id.totalCount);
        tvNow = findViewById(R.id.nowCount);
        tvName = findViewById(R.id.animatedText);
        tvMean = findViewById(R.id.meanText);
        button = findViewById(R.id.button);
        spref = getSharedPreferences("amol_app_db", MODE_PRIVATE);

        // These defaults apply to any extra outside 1 to 5, including a missing extra read as 0,
        // so that case behaves like type 4.
        FIELD_NAME = "zikir_count_la_ilah_illallah";
        TEXT_NAME = getString(R.string.la_ilaha_illallah);
        FIELD_MEAN = getString(R.string.mean_la_ilaha_illallah);
        audioFile = R.raw.la_ilaha_illallah;

        int intType = getIntent().getIntExtra("zikirType", 0);

        if(intType == 1){
            FIELD_NAME = "zikir_count_subhan_allah";
            TEXT_NAME = getString(R.string.subhan_allah);
            FIELD_MEAN = getString(R.string.mean_subhan_allah);
            audioFile = R.raw.subhan_alla;
        }else if(intType == 2){
            FIELD_NAME = "zikir_count_alhamdulillah";
            TEXT_NAME = getString(R.string.alhamdulillah);
            FIELD_MEAN = getString(R.string.mean_alhamdulillah);
            audioFile = R.raw.alhamdulillah;
        }else if(intType == 3){
            FIELD_NAME = "zikir_count_allahu_akbar";
            TEXT_NAME = getString(R.string.allahu_akbar);
            FIELD_MEAN = getString(R.string.mean_allahu_akbar);
            audioFile = R.raw.allahu_akbar;
        }else if(intType == 4){
            FIELD_NAME = "zikir_count_la_ilah_illallah";
            TEXT_NAME = getString(R.string.la_ilaha_illallah);
            FIELD_MEAN = getString(R.string.mean_la_ilaha_illallah);
            audioFile = R.raw.la_ilaha_illallah;
        }else if(intType == 5){
            FIELD_NAME = "zikir_count_astag_firullah";
            TEXT_NAME = getString(R.string.astag_firullah);
            FIELD_MEAN = getString(R.string.mean_astag_firullah);
            // With -1 the player cannot be built. playAudio's catch clears isPlaying, and
            // manageAudio restores the play icon.
            audioFile = -1;
        }

        // tvTotal shows the stored lifetime total. tvNow shows only this session's count, starting at 0.
        totalCount = spref.getInt(FIELD_NAME, 0);
        button.setText(TEXT_NAME);
        tvTotal.setText(Constants.E2B(totalCount));
        tvNow.setText(Constants.E2B(countNow));
        tvName.setText(TEXT_NAME);
        tvMean.setText(FIELD_MEAN);
        anim1 = AnimationUtils.loadAnimation(this,R.anim.anim_1);

        db = Room.databaseBuilder(this, MyDatabase.class,"amol_app_db")
                .addMigrations(Constants.MIGRATION_1_2)
                .allowMainThreadQueries()
                .build();
        Record record1 = db.MyDB().getTodayRecord(Constants.getTodayTime());
        if(record1 == null){
            db.MyDB().addRecord(new Record());
        }
        record = db.MyDB().getTodayRecord(Constants.getTodayTime());
    }

    /**
     * The completion callback calls this with a null view, which is fine because the view is never
     * read.
     */
    public void countNext(View view) {
        countIncrease();
        tvName.startAnimation(anim1); tvMean.startAnimation(anim1);
    }

    /**
     * Unlike TasbeActivity, the total is read once in onCreate and kept in memory. Example: stored
     * 40, first tap makes totalCount 41 (saved) and countNow 1.
     */
    private void countIncrease(){
        countNow++;
        totalCount++;
        spref.edit().putInt(FIELD_NAME, totalCount).apply();
        tvTotal.setText(Constants.E2B(totalCount)); tvNow.setText(Constants.E2B(countNow));

        record.Count(FIELD_NAME);
        db.MyDB().updateRecord(record);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        setResult(RESULT_OK, intent);
        // The player is released before finishing so its completion callback stops adding counts.
        closeAudio();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Rotation or leaving without the back button ends here too: stop playback and close the store.
        closeAudio();
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the nav_play item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_zikir, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                onBackPressed();
                return true;
            }
            case R.id.nav_play:{
                manageAudio(item);
                return true;
            }
            default:{
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * The icon is switched before playAudio runs. If playAudio fails, it clears isPlaying and the
     * next check puts the play icon back.
     */
    private void manageAudio(MenuItem item){
        if(isPlaying){
            item.setIcon(R.drawable.ic_play_circle);
            isPlaying = false;
            closeAudio();
        }else{
            item.setIcon(R.drawable.ic_pause_circle);
            isPlaying = true;
            playAudio();
            if(!isPlaying) item.setIcon(R.drawable.ic_play_circle);
        }
    }

    private void playAudio(){
        try{
            // A new player is created on each start. The stop branch of manageAudio releases the
            // previous one first.
            mediaPlayer = MediaPlayer.create(this,audioFile);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each finished recitation adds one count and restarts playback at 50 ms,
                    // looping until closeAudio releases the player.
                    countNext(null);
                    // replay the recitation from the start
                    mediaPlayer.seekTo(50); mediaPlayer.start();
                }
            });

            mediaPlayer.start();
        }catch (Exception e){
            isPlaying = false;
            e.printStackTrace();
        }
    }

    /**
     * Setting mediaPlayer to null makes a second call a no-op. That matters because back and
     * onDestroy can both run it.
     */
    private void closeAudio(){
        try{
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showMessage(String message){
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
    }
}
