/*
 * Finds the point a given fraction of the way between two map coordinates; the one implementation
 * follows the great circle. Spherical converts both points to radians and gets their central angle
 * from computeAngleBetween. It then weights the two unit vectors by spherical interpolation
 * coefficients and turns their sum back into latitude and longitude in degrees.
 */
package com.brilavio.envgroup;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public interface LatLngInterpolator {
    /**
     * For Spherical, fraction 0 yields a and fraction 1 yields b; values outside 0 to 1 continue
     * along the same great circle.
     */
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class Spherical implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double fromLat = toRadians(a.latitude);
            double fromLng = toRadians(a.longitude);
            double toLat = toRadians(b.latitude);
            double toLng = toRadians(b.longitude);
            double cosFromLat = cos(fromLat);
            double cosToLat = cos(toLat);

            // Computes Spherical interpolation coefficients.
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = sin(angle);
            // A near-zero sine means the points coincide or are nearly opposite; dividing by it
            // would blow up, so a is returned unchanged.
            if (sinAngle < 1E-6) {
                return a;
            }
            // Example: a=(0,0), b=(0,90) and fraction 0.5 give an angle of π/2, so aSin and bSin
            // are both about 0.707. That makes x≈0.707, y≈0.707 and z=0, which maps back to
            // (0,45).
            double aSin = sin((1 - fraction) * angle) / sinAngle;
            double bSin = sin(fraction * angle) / sinAngle;

            // Converts from polar to vector and interpolate.
            double x = aSin * cosFromLat * cos(fromLng) + bSin * cosToLat * cos(toLng);
            double y = aSin * cosFromLat * sin(fromLng) + bSin * cosToLat * sin(toLng);
            double z = aSin * sin(fromLat) + bSin * sin(toLat);

            // Converts interpolated vector back to polar.
            double lat = atan2(z, sqrt(x * x + y * y));
            // atan2 keeps the longitude between -180 and 180 degrees, so a path across the
            // antimeridian comes out wrapped.
            double lng = atan2(y, x);
            return new LatLng(toDegrees(lat), toDegrees(lng));
        }

        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            // Haversine's formula
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            // Returns the central angle in radians: 0 for equal points, up to π for opposite ones.
            return 2 * asin(sqrt(pow(sin(dLat / 2), 2) +
                    cos(fromLat) * cos(toLat) * pow(sin(dLng / 2), 2)));
        }
    }
}
