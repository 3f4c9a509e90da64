/*
 * Fills the settings screen through a view binding. The version text comes from this package's
 * info in the package manager. Each row hands one link to a shared helper: rate builds a market:
 * Uri from this package's own name, and the other rows take their links from AppConfig.
 */
package com.jalvomex.musicvideo.photoslideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivitySettingBinding;
import utils.AppConfig;

/**
 * Shows the version and opens the links the config gave; rate opens this app's store page.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // If the package lookup fails, the stack trace is printed and the version view keeps
        // whatever text it already had.
        try {
            binding.xtVersion.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.btnBack.setOnClickListener(view -> finish());
        binding.linPrivacy.setOnClickListener(view -> openLink(AppConfig.privacyPolicyLink));
        binding.linFaq.setOnClickListener(view -> openLink(AppConfig.faqsLink));
        binding.linHelp.setOnClickListener(view -> openLink(AppConfig.helpFeedbackLink));
        binding.linContact.setOnClickListener(view -> openLink(AppConfig.contactUsLink));
        binding.linRate.setOnClickListener(view -> openLink("market://details?id=" + getPackageName()));
        binding.linMore.setOnClickListener(view -> openLink(AppConfig.playStoreLink));
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW; when none exists, startActivity throws
     * ActivityNotFoundException and a toast appears instead of a crash.
     */
    private void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
