/*
 * Application subclass with no members, adding nothing to the default application.
 */
package telraVan.LifeHacks;

import android.app.Application;

public class TrackingClass extends Application {}
