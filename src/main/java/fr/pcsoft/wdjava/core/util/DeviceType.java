package fr.pcsoft.wdjava.core.util;

/**
 * Particular devices recognised by {@link DeviceInfo#matchesDeviceType}, in the order of its cases: the first by
 * its signature, the others by model (and brand). What each one is comes from the runtime's hidden strings.
 */
public enum DeviceType
{
	DEVICE_1,
	DEVICE_2,
	DEVICE_3,
	DEVICE_4,
	DEVICE_5,
	DEVICE_6
}
