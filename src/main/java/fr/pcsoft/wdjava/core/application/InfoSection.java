package fr.pcsoft.wdjava.core.application;

/**
 * Sections of the application's information read by {@link ApplicationInfo}.
 */
public enum InfoSection
{
	/** What the build gave the application, as meta-data of its manifest. */
	BUILD
}
