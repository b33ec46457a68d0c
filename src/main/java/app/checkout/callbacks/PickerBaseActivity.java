package app.checkout.callbacks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The declared base of the pickup location picker (LocationPickerActivity), below its Hilt base
 * LocationPickerBaseActivity.
 */
public abstract class PickerBaseActivity extends AppCompatActivity {
}
