/*
 * Lists every launchable activity found by a MAIN/LAUNCHER query and narrows the list as the user
 * types. apps and labels are filled once in onCreate and stay parallel by index. filter rebuilds
 * shownApps and the adapter's strings together, so a row position in the list is also an index
 * into shownApps. The search bar's colour is read from the Switch preferences on create; on resume
 * it is read again only when BatteryInfoActivity.blurChanged is set, and the flag is then cleared.
 */
package com.tallerel.appfreezer.donationpack.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tallerel.appfreezer.donationpack.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * App search: a search bar over the launchable apps, filtered as the user types. A tap launches the
 * app. The bar is frosted or opaque after the Switch/isSearchBarBlur setting.
 */
public class SearchActivity extends Activity {
    private EditText searchBar;
    private final List<ResolveInfo> apps = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<ResolveInfo> shownApps = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchBar = (EditText) findViewById(R.id.search_bar);
        applySearchBarBlur();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The query runs once, so apps installed or removed while this activity lives do not
        // appear or vanish until it is recreated.
        apps.addAll(getPackageManager().queryIntentActivities(launcher, 0));
        for (ResolveInfo app : apps) {
            // Labels are loaded once here so that filtering on each keystroke compares stored
            // strings instead of asking the package manager again.
            labels.add(app.loadLabel(getPackageManager()).toString());
        }
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.app_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This index is valid because filter adds to shownApps and the adapter in the same
                // order.
                ResolveInfo app = shownApps.get(position);
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(app.activityInfo.packageName, app.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit, including deletions, so clearing the bar
                // brings back the full list.
                filter(s.toString());
            }
        });
        // An empty query matches every label because contains("") is true, so the list starts
        // full.
        filter("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BatteryInfoActivity.blurChanged) {
            applySearchBarBlur();
            // Clearing the flag after applying the colour makes later resumes skip the reread
            // until the setting changes again.
            BatteryInfoActivity.blurChanged = false;
        }
    }

    private void applySearchBarBlur() {
        boolean blur = getSharedPreferences("Switch", Context.MODE_PRIVATE).getBoolean("isSearchBarBlur", true);
        searchBar.setBackgroundColor(getResources().getColor(blur ? R.color.search_bar_frosted : R.color.search_bar_opaque));
    }

    /**
     * Shows the apps whose label contains the query, ignoring case. An empty query shows them all.
     */
    private void filter(String query) {
        // Locale.ROOT lowercases the same way whatever the device language, so matching does not
        // change with the locale. For example, the query "Cam" becomes "cam" and matches "Camera".
        String needle = query.toLowerCase(Locale.ROOT);
        shownApps.clear();
        listAdapter.clear();
        for (int i = 0; i < apps.size(); i++) {
            if (labels.get(i).toLowerCase(Locale.ROOT).contains(needle)) {
                shownApps.add(apps.get(i));
                listAdapter.add(labels.get(i));
            }
        }
    }
}
