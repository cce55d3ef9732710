package com.weldenex.calc;

/**
 * Oxygen solubility in water after Garcia and Gordon (1992), with their combined-fit coefficients
 * (ml/l), turned into mg/l and scaled from one atmosphere to the given barometric pressure.
 */
public class ConcO2GG
{
	private static final double A0 = 2.00907, A1 = 3.22014, A2 = 4.05010, A3 = 4.94457, A4 = -0.256847, A5 = 3.88767;
	private static final double B0 = -6.24523e-3, B1 = -7.37614e-3, B2 = -1.03410e-2, B3 = -8.17083e-3;
	private static final double C0 = -4.88682e-7;
	// mg of oxygen in one ml at standard temperature and pressure
	private static final double MgPerMl = 1.42905;
	private static final double StandardAtmosphere = 101325.0;

	/**
	 * Solubility at the temperature T (deg C) and salinity (ppt) over the solubility at salinity 0
	 * and the same temperature.
	 */
	public static double SalinityFactor(double T, double salinity)
	{
		return Math.exp(salinityTerm(scaledTemperature(T), salinity));
	}

	/**
	 * Solubility in mg/l at the temperature T (deg C), the barometric pressure (Pa) and the
	 * salinity (ppt), corrected for water vapour.
	 */
	public static double DOConcMg(double T, double pressure, double salinity)
	{
		double Ts = scaledTemperature(T);
		double lnC = A0 + Ts * (A1 + Ts * (A2 + Ts * (A3 + Ts * (A4 + Ts * A5)))) + salinityTerm(Ts, salinity);
		double P = pressure / StandardAtmosphere;
		double Kelvin = T + 273.15;
		// water vapour pressure (atm) and the second virial coefficient of oxygen
		double Pwv = Math.exp(11.8571 - 3840.70 / Kelvin - 216961.0 / (Kelvin * Kelvin));
		double theta = 0.000975 - 1.426e-5 * T + 6.436e-8 * T * T;
		double pressureFactor = (P - Pwv) * (1 - theta * P) / ((1 - Pwv) * (1 - theta));
		return Math.exp(lnC) * MgPerMl * pressureFactor;
	}

	private static double scaledTemperature(double T)
	{
		return Math.log((298.15 - T) / (273.15 + T));
	}

	private static double salinityTerm(double Ts, double salinity)
	{
		return salinity * (B0 + Ts * (B1 + Ts * (B2 + Ts * B3))) + C0 * salinity * salinity;
	}
}
