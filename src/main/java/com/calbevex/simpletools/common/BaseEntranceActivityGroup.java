package com.calbevex.simpletools.common;

import android.app.ActivityGroup;

/**
 * Base of the entrance screen, which embeds the app's screens as child activities.
 */
public class BaseEntranceActivityGroup extends ActivityGroup {
}
