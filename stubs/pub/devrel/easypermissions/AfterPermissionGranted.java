/*
 * Stand-in for EasyPermissions' AfterPermissionGranted (the served build is on androidx): marks a
 * method that EasyPermissions.onRequestPermissionsResult runs once every permission of the
 * request code value() was granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
