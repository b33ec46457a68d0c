/*
 * Receives a content widget for the main view model. The widget is published only if its page is
 * app_launch (case-insensitive) and it passes the experiment condition against the view model's
 * data store; its image is prefetched through Picasso first. Any other widget, like an explicit
 * empty result, publishes Resource.Empty.
 */
package app.screens;

import androidx.annotation.NonNull;

import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.viewModels.MainViewModel;

import app.util2.ContentRepository;
import app.util2.Resource;
import com.squareup.picasso.Picasso;

public class ContentWidgetCallback implements ContentRepository.WidgetListener {

    public final MainViewModel viewModel;

    public ContentWidgetCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onWidget(@NonNull ContentWidget widget) {

        if ("app_launch".equalsIgnoreCase(widget.page) && widget.conditionCheck(ContentWidget.Meta.Name.experiment_key.name(),
                ContentWidget.Meta.Name.experiment_value.name(),
                viewModel.dataStore)) {
            String imageUrl = widget.getImageUrl();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // fetch() loads the image into Picasso's cache without a target view.
                Picasso.get().load(imageUrl).fetch();
            }
            viewModel.contentWidgets.postValue(new Resource.Loaded<>(widget));
        } else onEmpty();
    }

    @Override
    public void onEmpty() {
        viewModel.contentWidgets.postValue(new Resource.Empty<>(null, null));
    }
}
