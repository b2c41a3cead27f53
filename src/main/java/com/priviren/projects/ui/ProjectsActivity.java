/*
 * Loads the project list once in onCreate into the projects field, which both the click handler
 * and ProjectsAdapter index by list position. A tap on a complete project returns RESULT_OK with
 * its name as the id, then finishes the screen. Incomplete rows are disabled in the adapter and
 * also ignored on click. Rows are recycled views, so each bind resets the title, the thumbnail and
 * the alpha.
 */
package com.priviren.projects.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BitmapFiles;
import unnamed.LauncherCallback;
import unnamed.ProjectInfo;
import unnamed.ProjectStore;

/**
 * The saved projects, newest first, each with its title and thumbnail. Choosing one hands its id
 * back (EXTRA_PROJECT_ID) for the home screen to open in the editor. A project with missing files
 * is listed greyed and cannot be chosen.
 */
public class ProjectsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public ArrayList<ProjectInfo> projects;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects);
        // The list is read only here and never reloaded, so projects saved while this screen is
        // open appear only when it is created again.
        projects = new ProjectStore(getFilesDir(), new BitmapFiles()).listProjects();
        ListView list = (ListView) findViewById(R.id.projects_list);
        // While the list has no rows, ListView shows the projects_empty view in its place.
        list.setEmptyView(findViewById(R.id.projects_empty));
        list.setAdapter(new ProjectsAdapter());
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectInfo info = projects.get(position);
        // A second guard beside isEnabled: a tap on an incomplete project neither sets a result
        // nor closes the screen.
        if (!info.complete) {
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra(LauncherCallback.EXTRA_PROJECT_ID, info.name));
        finish();
    }

    /** One row per project: the thumbnail (if saved) and the title, or the id for an incomplete one. */
    public final class ProjectsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return projects.size();
        }

        @Override
        public Object getItem(int position) {
            return projects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return projects.get(position).complete;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
            ProjectInfo info = projects.get(position);
            ((TextView) row.findViewById(R.id.project_title)).setText(info.model != null ? info.model : info.name);
            ((ImageView) row.findViewById(R.id.project_thumb)).setImageBitmap(
                    info.thumbPath != null ? BitmapFactory.decodeFile(info.thumbPath) : null);
            // Set on every bind, since a recycled row may still carry the half alpha of an
            // incomplete project.
            row.setAlpha(info.complete ? 1f : 0.5f);
            return row;
        }
    }
}
