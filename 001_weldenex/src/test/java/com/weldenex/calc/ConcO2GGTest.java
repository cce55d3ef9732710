/*
 * Checks oxygen solubility against reference values at 0 and 20 deg C, in fresh water and at 35
 * ppt, and at half an atmosphere.
 */
package com.weldenex.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConcO2GGTest
{
	@Test
	public void solubilityMatchesPublishedReferencePoints()
	{
		assertEquals(9.09, ConcO2GG.DOConcMg(20, 101325, 0), 0.005);
		assertEquals(7.39, ConcO2GG.DOConcMg(20, 101325, 35), 0.01);
		assertEquals(14.62, ConcO2GG.DOConcMg(0, 101325, 0), 0.005);
		// half an atmosphere: 9.092 * (0.5 - 0.02308) / (1 - 0.02308), 0.02308 atm being the
		// water vapour pressure at 20 deg C
		assertEquals(4.439, ConcO2GG.DOConcMg(20, 50662.5, 0), 0.002);
	}

	@Test
	public void salinityFactorIsTheSolubilityRatioToFreshWater()
	{
		// Zero salinity makes the exponent exactly zero, so the factor is exactly 1 and the
		// tolerance can be 0.
		assertEquals(1.0, ConcO2GG.SalinityFactor(12, 0), 0);
		// Ratio of the 35 ppt and fresh-water solubilities at 20 deg C.
		assertEquals(7.3951 / 9.0920, ConcO2GG.SalinityFactor(20, 35), 0.0001);
	}
}
