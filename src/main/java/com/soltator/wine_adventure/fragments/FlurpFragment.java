/*
 * Shows a card built from a Flurp and, when the flurp has no text, a Challenge, with one action
 * button and one close control. newInstance packs every input into the fragment's arguments
 * Bundle, onCreate reads them back into fields, and onCreateView fills the views from those
 * fields. The arguments must therefore be set before the fragment is created. Button clicks go to
 * ClickHandler kind 5, which gets the inflated view and the launch intent, and the close control
 * goes to WineClubClickListener kind 6.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.io.Serializable;

import app.listeners.ClickHandler;
import app.ui.lists.WineClubClickListener;
import soltator.web.app.R;

/**
 * A flurp: the card that invites the user to a challenge of a wine adventure (arguments
 * "flurp", "user_adventure", "challenge", "action", "total", "index", "launch_intent"). Its button
 * starts the adventure if needed and opens the challenge; "not now" closes it.
 */
public class FlurpFragment extends Fragment {
    public Flurp flurp;
    public UserAdventure userAdventure;
    public Challenge challenge;
    /** How the flurp was reached, for the tracking ("baby_flurp", "adventure"...). */
    public String action;
    /** The number of challenges offered and this one's position. */
    public int total;
    public int index;
    public Intent launchIntent;

    /** The card's content. */
    public static class Flurp implements Serializable {
        /**
         * Flurp implements Serializable so that newInstance can store it in the arguments Bundle
         * with putSerializable.
         */
        public final long id;
        public final String header;
        public final String text;
        public final String buttonText;

        public Flurp(long id, String header, String text, String buttonText) {
            this.id = id;
            this.header = header;
            this.text = text;
            this.buttonText = buttonText;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * Every value goes into the arguments rather than straight into fields, because the fragment
     * keeps its arguments when it is recreated and onCreate reads them again each time.
     */
    public static FlurpFragment newInstance(Flurp flurp, UserAdventure userAdventure, Challenge challenge, String action,
                                            int total, int index, Intent launchIntent) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("flurp", flurp);
        arguments.putSerializable("user_adventure", userAdventure);
        arguments.putSerializable("challenge", challenge);
        arguments.putString("action", action);
        arguments.putInt("total", total);
        arguments.putInt("index", index);
        arguments.putParcelable("launch_intent", launchIntent);
        FlurpFragment fragment = new FlurpFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so this fragment has to be made
        // through newInstance.
        Bundle arguments = requireArguments();
        flurp = (Flurp) arguments.getSerializable("flurp");
        userAdventure = (UserAdventure) arguments.getSerializable("user_adventure");
        challenge = (Challenge) arguments.getSerializable("challenge");
        action = arguments.getString("action");
        total = arguments.getInt("total");
        index = arguments.getInt("index");
        // Null when newInstance was given no launch intent. It is then passed on as null to the
        // button's ClickHandler.
        launchIntent = arguments.getParcelable("launch_intent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The body text below prefers flurp.text. When the flurp or its text is null it falls back
        // to challenge.description, and to null when there is no challenge either; for example, a
        // flurp whose text is null shows the challenge's description.
        View view = inflater.inflate(R.layout.fragment_flurp, container, false);
        ((TextView) view.findViewById(R.id.flurp_header)).setText(flurp != null ? flurp.header : null);
        ((TextView) view.findViewById(R.id.flurp_text)).setText(flurp != null && flurp.text != null ? flurp.text
                : challenge != null ? challenge.description : null);
        Button actionButton = (Button) view.findViewById(R.id.flurp_action);
        actionButton.setText(flurp != null ? flurp.buttonText : null);
        actionButton.setOnClickListener(new ClickHandler(this, view, launchIntent, 5));
        view.findViewById(R.id.flurp_close).setOnClickListener(new WineClubClickListener(this, 6));
        return view;
    }
}
