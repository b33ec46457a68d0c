package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.jsonModels.Rankings;

/**
 * A user's standing in a wine style: the stored UserWineStyle columns plus the user's ranks in
 * the style.
 */
public class UserWineStyleBackend extends UserWineStyle {
    public Rankings rankings;
}
