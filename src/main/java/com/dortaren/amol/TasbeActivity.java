/*
 * Runs a fixed sequence of three phrases on one screen, 33 taps each, then shows a closing phrase
 * and turns the button into a restart control. onCreate binds the views and selects phrase 1
 * through setZikirType. It then opens the Room database and makes sure the row returned for the
 * getTodayTime key exists. Each tap goes from btnCountNext to countNext, which uses totalCount to
 * find the phrase boundaries and calls countIncrease. setZikirType writes to the views, so it must
 * run after they are bound.
 */
package com.dortaren.amol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.dortaren.amol.database.MyDatabase;
import com.dortaren.amol.database.Record;
import com.dortaren.amol.utils.Constants;

public class TasbeActivity extends AppCompatActivity {
    private static final String TAG = "amol_app";
    private SharedPreferences spref;
    /**
     * totalCount counts taps across the whole sequence. countNow counts taps within the current
     * phrase and is shown on screen. preCount only holds the stored lifetime value while
     * countIncrease adds one to it.
     */
    int totalCount = 0, countNow = 0, preCount = 0;
    TextView tvCount, tvName, tvMean;
    Button btn;
    CheckBox box1, box2, box3, box4;
    Animation anim1;
    Record record;
    MyDatabase db;
    /**
     * FIELD_NAME is both the SharedPreferences key and the argument to record.Count. TEXT_NAME and
     * FIELD_MEAN are only displayed.
     */
    String FIELD_NAME, TEXT_NAME, FIELD_MEAN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbe);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.menu_tasbe));
        }

        // ZikirActivity opens the same preferences file with the same keys, so both screens add to
        // one lifetime total per phrase.
        spref = getSharedPreferences("amol_app_db", MODE_PRIVATE);
        tvCount = findViewById(R.id.totalCount);
        tvName = findViewById(R.id.animatedText);
        tvMean = findViewById(R.id.meanText);
        btn = findViewById(R.id.nextButton);
        box1 = findViewById(R.id.checkbox_1);
        box2 = findViewById(R.id.checkbox_2);
        box3 = findViewById(R.id.checkbox_3);
        box4 = findViewById(R.id.checkbox_4);

        totalCount = 0; countNow = 0;
        setZikirType(1);

        // allowMainThreadQueries lets the synchronous DAO calls here and on every tap run on the
        // UI thread. The registered migration upgrades an older schema when the database opens.
        db = Room.databaseBuilder(this, MyDatabase.class,"amol_app_db")
                .addMigrations(Constants.MIGRATION_1_2)
                .allowMainThreadQueries()
                .build();
        // Lookup, insert when missing, then look up again, so record is the row the query returns
        // after the insert rather than the unsaved new Record.
        Record record1 = db.MyDB().getTodayRecord(Constants.getTodayTime());
        if(record1 == null){
            db.MyDB().addRecord(new Record());
        }
        record = db.MyDB().getTodayRecord(Constants.getTodayTime());
        anim1 = AnimationUtils.loadAnimation(this,R.anim.anim_1);
    }

    public void btnCountNext(View view){
        Button tmpBtn = (Button) view;
        // Matches only the exact label that countNext puts on the button after the 99th tap. In
        // that case a new TasbeActivity is launched and this one finishes, so every in-memory
        // counter starts from zero again.
        if(tmpBtn.getText().toString().equals("\u0986\u09ac\u09be\u09b0 \u09aa\u09dc\u09c1\u09a8")){
            Intent intent = new Intent(this, TasbeActivity.class);
            startActivityForResult(intent,102);
            finish();
        }else{
            countNext(null);
        }
    }

    /**
     * Example: tap 33 is counted under the first phrase's key, and only then does setZikirType(2)
     * switch keys, so tap 34 is the first of phrase 2. At tap 99 the third phrase gets its last
     * count, and the screen switches to the closing phrase. Later taps raise totalCount but match
     * no branch, so nothing is shown or stored.
     */
    public void countNext(View view) {
        totalCount++;
        if(totalCount <= 100) {
            if(totalCount < 33 && totalCount > 0) {
                countIncrease();
            }else if(totalCount == 33){
                countIncrease();
                setZikirType(2);
            }else if(totalCount < 66 && totalCount > 33){
                countIncrease();
            }else if(totalCount == 66){
                countIncrease();
                setZikirType(3);
            }else if(totalCount < 99 && totalCount > 66){
                countIncrease();
            }else if(totalCount == 99){
                countIncrease();
                box3.setChecked(true); box3.setEnabled(true);
                box4.setChecked(true); box4.setEnabled(true);
                box4.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tvCount.setText("\u09e7");
                // GONE rather than INVISIBLE, so the name's space collapses and the closing text
                // in tvMean takes its place.
                tvName.setText(""); tvName.setVisibility(View.GONE);
                tvMean.setText("\u09b2\u09be \u0987\u09b2\u09be\u09b9\u09be \u0987\u09b2\u09cd\u09b2\u09be\u09b2\u09cd\u09b2\u09be\u09b9\u09c1 \u0993\u09df\u09be\u09b9\u09a6\u09be\u09b9\u09c1 \u09b2\u09be \u09b6\u09be\u09b0\u09bf\u0995\u09be \u09b2\u09be\u09b9\u09c1, \u09b2\u09be\u09b9\u09c1\u09b2 \u09ae\u09c1\u09b2\u0995\u09c1 \u0993\u09df\u09be \u09b2\u09be\u09b9\u09c1\u09b2 \u09b9\u09be\u09ae\u09a6\u09c1 \u0993\u09df\u09be\u09b9\u09c1\u09df\u09be \u0986\u09b2\u09be \u0995\u09c1\u09b2\u09cd\u09b2\u09bf \u09b6\u09be\u0987\u09df\u09bf\u09a8 \u0995\u09be\u09a6\u09bf\u09b0");
                btn.setText("\u0986\u09ac\u09be\u09b0 \u09aa\u09dc\u09c1\u09a8");
            }
        }
    }

    /**
     * Types 2 and 3 tick the previous phrase's checkbox and highlight the next one. Any type,
     * including one with no branch, still resets countNow and repaints all three texts and the
     * button.
     */
    private void setZikirType(int type){
        countNow = 0;
        if(type == 1){
            FIELD_NAME = "zikir_count_subhan_allah";
            TEXT_NAME = getString(R.string.subhan_allah);
            FIELD_MEAN = getString(R.string.mean_subhan_allah);
        }else if(type == 2){
            FIELD_NAME = "zikir_count_alhamdulillah";
            TEXT_NAME = getString(R.string.alhamdulillah);
            FIELD_MEAN = getString(R.string.mean_alhamdulillah);
            box1.setChecked(true); box1.setEnabled(true);
            box2.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        }else if(type == 3){
            FIELD_NAME = "zikir_count_allahu_akbar";
            TEXT_NAME = getString(R.string.allahu_akbar);
            FIELD_MEAN = getString(R.string.mean_allahu_akbar);
            box2.setChecked(true); box2.setEnabled(true);
            box3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }else if(type == 4){
            FIELD_NAME = "zikir_count_la_ilah_illallah";
            TEXT_NAME = getString(R.string.la_ilaha_illallah);
            FIELD_MEAN = getString(R.string.mean_la_ilaha_illallah);
            box3.setChecked(true); box3.setEnabled(true);
            box4.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        tvCount.setText(Constants.E2B(countNow)); tvName.setText(TEXT_NAME); tvMean.setText(FIELD_MEAN);
        btn.setText(TEXT_NAME);
    }

    /**
     * Each tap updates two stores: the lifetime per-phrase count in SharedPreferences and the
     * Record row through updateRecord.
     */
    private void countIncrease(){
        countNow++;
        tvName.startAnimation(anim1); tvMean.startAnimation(anim1);
        // The stored value is read fresh on every tap, so counts that ZikirActivity saved under
        // the same key are included. apply() writes the new value asynchronously.
        preCount = spref.getInt(FIELD_NAME, 0);
        preCount++;
        spref.edit().putInt(FIELD_NAME, preCount).apply();
        tvCount.setText(Constants.E2B(countNow));
        record.Count(FIELD_NAME);
        db.MyDB().updateRecord(record);
    }

    private void showMessage(String message){
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns RESULT_OK to the caller with a MainActivity intent as the result data.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate, after which record can no longer be written.
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar's up arrow is routed through onBackPressed, so it sets the same
            // result.
            case android.R.id.home:{
                onBackPressed();
                return true;
            }
            default:{
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
