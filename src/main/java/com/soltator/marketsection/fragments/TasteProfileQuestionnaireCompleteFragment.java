/*
 * The last screen of the taste profile questionnaire. The search group is shown or hidden from
 * SignalTypesHolder's enabled flag. When the "taste profile" argument is true, which is the
 * default, the current user's large image is loaded with the profile and bordered transformations
 * and made clickable; otherwise the image group is hidden and a no-profile message is shown. The
 * search button gets its click handler in both cases. The host activity becomes the
 * CompleteListener when it implements the interface.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import app.ui.listeners.ClickActionHandler;
import app.ui.lists.WineClubClickListener;

import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;

import app.signals.SignalTypesHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import session.SessionManager;

public class TasteProfileQuestionnaireCompleteFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;

    public CompleteListener listener;

    public interface CompleteListener {
        void onContinue();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof CompleteListener) listener = (CompleteListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both missing arguments and a missing key count as true.
        boolean condition = getArguments() == null ? true : getArguments().getBoolean("taste profile", true);

        ImageView profileImage = view.findViewById(R.id.user_profile_image);
        Group imageGroup = view.findViewById(R.id.profile_image_group);
        TextView message = view.findViewById(R.id.message);
        Group signalTypesGroup = view.findViewById(R.id.search_soltator_group);

        // The enabled flag is read only once, when the view is created.
        signalTypesGroup.setVisibility(SignalTypesHolder.getInstance().enabled ? View.VISIBLE : View.GONE);

        if (condition) {
            // Each link of the chain is checked for null; if any is null, no image is loaded but
            // the image stays clickable.
            if (SessionManager.getUser() != null &&
                    SessionManager.getUser().getWineImage() != null &&
                    SessionManager.getUser().getWineImage().getVariation_large() != null) {
                Uri imageUri = SessionManager.getUser().getWineImage().getVariation_large();

                RequestCreator targetRequest = Picasso.get().load(imageUri);
                targetRequest.transform(PicassoHelper.profileImageTransformation);
                // fetch() is called before the bordered transformation is added (and before fit(),
                // which fetch() refuses). The request passed to into() carries both transformations.
                targetRequest.fetch();
                targetRequest.fit();

                targetRequest.transform(PicassoHelper.borderedProfileImageTransformation);

                // into() is given a null callback, so load success and failure are not reported
                // back.
                targetRequest.into(profileImage, null);
            }
            profileImage.setOnClickListener(new ClickActionHandler(this, 29));
        } else {
            // INVISIBLE keeps the group's space in the layout, which GONE would give up.
            imageGroup.setVisibility(View.INVISIBLE);
            message.setText(R.string.taste_profile_complete_message_no_profile);
        }

        // The search click is registered whatever the flag is.
        view.findViewById(R.id.search_soltator).setOnClickListener(new WineClubClickListener(this, 3));
    }
}
