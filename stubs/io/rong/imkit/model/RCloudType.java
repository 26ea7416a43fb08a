// Stand-in for the IM cloud SDK's RCloudType: the common type of the items the kit's lists show.
package io.rong.imkit.model;

public interface RCloudType {
}
